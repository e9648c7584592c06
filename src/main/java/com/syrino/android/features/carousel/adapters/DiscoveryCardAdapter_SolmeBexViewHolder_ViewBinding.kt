/*
 * Binds the views of a SolmeBexViewHolder card within DiscoveryCardAdapter, adding six lookups on
 * top of the base binding's bottomView. Its fields carry generic names such as logo and
 * titleTextView, and each is looked up by an id in the same style. unbind releases solmeBexTarget
 * before the base reference.
 */
package com.syrino.android.features.carousel.adapters

import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.UiThread

import butterknife.internal.Utils

import com.syrino.android.R
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

class `DiscoveryCardAdapter$SolmeBexViewHolder_ViewBinding`
@UiThread constructor(target: DiscoveryCardAdapter.SolmeBexViewHolder, view: View) : `DiscoveryCardAdapter$BottomViewHolder_ViewBinding`(target, view) {
  @JvmField
  var solmeBexTarget: DiscoveryCardAdapter.SolmeBexViewHolder? = null

  init {
    solmeBexTarget = target

    target.cardLayout = Utils.findRequiredViewAsType(view, R.id.card_layout, "field 'cardLayout'", RelativeLayout::class.java)
    // The privacy badge and logo use the same view classes as the community card binding,
    // BadgeView and AsyncCircularImageView.
    target.privacyBadge = Utils.findRequiredViewAsType(view, R.id.privacy_badge, "field 'privacyBadge'", BadgeView::class.java)
    target.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", AsyncCircularImageView::class.java)
    target.superTitleTextView = Utils.findRequiredViewAsType(view, R.id.super_title_textview, "field 'superTitleTextView'", CustomTextView::class.java)
    target.titleTextView = Utils.findRequiredViewAsType(view, R.id.title_textview, "field 'titleTextView'", CustomTextView::class.java)
    target.subtitleTextView = Utils.findRequiredViewAsType(view, R.id.subtitle_textview, "field 'subtitleTextView'", CustomTextView::class.java)
  }

  override fun unbind() {
    val target = solmeBexTarget ?: throw IllegalStateException("Bindings already cleared.")
    solmeBexTarget = null

    // The base level is released after this one, the reverse of binding order.
    super.unbind()
  }
}

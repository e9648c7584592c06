/*
 * Binds a community card's views into a DiscoveryCardAdapter.NetworkViewHolder. It extends the
 * bottom-view binding, so the base constructor sets bottomView before this init block runs. The
 * five lookups below fill the community fields, and unbind clears networkTarget first and then
 * lets the base clear its own target.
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

class `DiscoveryCardAdapter$NetworkViewHolder_ViewBinding`
@UiThread constructor(target: DiscoveryCardAdapter.NetworkViewHolder, view: View) : `DiscoveryCardAdapter$BottomViewHolder_ViewBinding`(target, view) {
  @JvmField
  var networkTarget: DiscoveryCardAdapter.NetworkViewHolder? = null

  init {
    networkTarget = target

    target.communityLayout = Utils.findRequiredViewAsType(view, R.id.community_layout, "field 'communityLayout'", RelativeLayout::class.java)
    target.communityPrivacyBadge = Utils.findRequiredViewAsType(view, R.id.community_privacy_badge, "field 'communityPrivacyBadge'", BadgeView::class.java)
    target.communityLogo = Utils.findRequiredViewAsType(view, R.id.community_logo, "field 'communityLogo'", AsyncCircularImageView::class.java)
    target.communityTitleTextView = Utils.findRequiredViewAsType(view, R.id.community_title_textview, "field 'communityTitleTextView'", CustomTextView::class.java)
    target.communitySubtitleTextView = Utils.findRequiredViewAsType(view, R.id.community_subtitle_textview, "field 'communitySubtitleTextView'", CustomTextView::class.java)
  }

  override fun unbind() {
    // A repeated call throws here, before super.unbind is reached.
    val target = networkTarget ?: throw IllegalStateException("Bindings already cleared.")
    networkTarget = null

    // The base level is released last, the reverse of binding order.
    super.unbind()
  }
}

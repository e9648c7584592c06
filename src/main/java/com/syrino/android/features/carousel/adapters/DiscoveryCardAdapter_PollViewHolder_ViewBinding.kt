/*
 * Binds the views of a poll card into a DiscoveryCardAdapter.PollViewHolder on top of the base
 * bottom-view binding. The base constructor runs first and sets bottomView, and this init block
 * then adds five poll fields. unbind releases pollTarget and then the base reference, in that
 * order.
 */
package com.syrino.android.features.carousel.adapters

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.UiThread

import butterknife.internal.Utils

import com.syrino.android.R
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.CustomTextView

class `DiscoveryCardAdapter$PollViewHolder_ViewBinding`
@UiThread constructor(target: DiscoveryCardAdapter.PollViewHolder, view: View) : `DiscoveryCardAdapter$BottomViewHolder_ViewBinding`(target, view) {
  @JvmField
  var pollTarget: DiscoveryCardAdapter.PollViewHolder? = null

  init {
    pollTarget = target

    target.pollLayout = Utils.findRequiredViewAsType(view, R.id.poll_layout, "field 'pollLayout'", RelativeLayout::class.java)
    target.pollTextView = Utils.findRequiredViewAsType(view, R.id.poll_text_view, "field 'pollTextView'", CustomTextView::class.java)
    target.pollNameTextView = Utils.findRequiredViewAsType(view, R.id.poll_name_text_view, "field 'pollNameTextView'", CustomTextView::class.java)
    target.pollAvatarImageView = Utils.findRequiredViewAsType(view, R.id.poll_avatar_image_view, "field 'pollAvatarImageView'", AsyncCircularImageView::class.java)
    // pollIconImageView is cast to a plain ImageView, while the avatar above uses
    // AsyncCircularImageView. The layout must declare matching view classes or the lookup fails.
    target.pollIconImageView = Utils.findRequiredViewAsType(view, R.id.poll_icon_image_view, "field 'pollIconImageView'", ImageView::class.java)
  }

  override fun unbind() {
    // Throws when called a second time.
    val target = pollTarget ?: throw IllegalStateException("Bindings already cleared.")
    pollTarget = null

    // Must run so that the base level is released as well.
    super.unbind()
  }
}

/*
 * Binds a post card's views into a DiscoveryCardAdapter.PostViewHolder, extending the bottom-view
 * binding whose constructor sets bottomView first. Its ten lookups cover the post body, the
 * author, the main image and a link preview block with image, text, icon and source. unbind clears
 * postTarget and then calls the base unbind, which clears the base target.
 */
package com.syrino.android.features.carousel.adapters

import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.UiThread

import butterknife.internal.Utils

import com.syrino.android.R
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.AsyncImageView
import com.syrino.android.ui.views.AsyncRoundedImageView
import com.syrino.android.ui.views.CustomTextView

class `DiscoveryCardAdapter$PostViewHolder_ViewBinding`
@UiThread constructor(target: DiscoveryCardAdapter.PostViewHolder, view: View) : `DiscoveryCardAdapter$BottomViewHolder_ViewBinding`(target, view) {
  @JvmField
  var postTarget: DiscoveryCardAdapter.PostViewHolder? = null

  init {
    postTarget = target

    target.postLayout = Utils.findRequiredViewAsType(view, R.id.post_layout, "field 'postLayout'", RelativeLayout::class.java)
    target.postTextView = Utils.findRequiredViewAsType(view, R.id.post_text_view, "field 'postTextView'", CustomTextView::class.java)
    target.postNameTextView = Utils.findRequiredViewAsType(view, R.id.post_name_text_view, "field 'postNameTextView'", CustomTextView::class.java)
    // The ids for these two images end in _image, not _image_view as in the other card bindings,
    // so they are looked up as post_avatar_image and post_main_image.
    target.postAvatarImageView = Utils.findRequiredViewAsType(view, R.id.post_avatar_image, "field 'postAvatarImageView'", AsyncCircularImageView::class.java)
    target.postMainImageView = Utils.findRequiredViewAsType(view, R.id.post_main_image, "field 'postMainImageView'", AsyncRoundedImageView::class.java)
    // From here on the fields belong to the link preview: the container layout comes first, then
    // its image, title text, icon and source text.
    target.postLinkLayout = Utils.findRequiredViewAsType(view, R.id.post_link_layout, "field 'postLinkLayout'", RelativeLayout::class.java)
    target.postLinkImageView = Utils.findRequiredViewAsType(view, R.id.post_link_image, "field 'postLinkImageView'", AsyncRoundedImageView::class.java)
    target.postLinkTextView = Utils.findRequiredViewAsType(view, R.id.post_link_textview, "field 'postLinkTextView'", CustomTextView::class.java)
    target.postLinkIconImageView = Utils.findRequiredViewAsType(view, R.id.post_link_icon_imageview, "field 'postLinkIconImageView'", AsyncImageView::class.java)
    target.postLinkSourceTextView = Utils.findRequiredViewAsType(view, R.id.post_link_source_textview, "field 'postLinkSourceTextView'", CustomTextView::class.java)
  }

  override fun unbind() {
    val target = postTarget ?: throw IllegalStateException("Bindings already cleared.")
    // Setting null here is what makes a later call throw.
    postTarget = null

    // Leaving this out would keep the base target set.
    super.unbind()
  }
}

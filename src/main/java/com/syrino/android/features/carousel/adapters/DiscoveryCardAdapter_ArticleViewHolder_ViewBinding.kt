/*
 * Binds the child views of an article card's item view onto the fields of a
 * DiscoveryCardAdapter.ArticleViewHolder, on top of the bottom-view binding done by its base
 * class. Constructing it first runs the base constructor, which sets bottomView, and then this
 * init block fills the article fields. unbind clears this level's reference and then calls the
 * base unbind.
 */
package com.syrino.android.features.carousel.adapters

import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.UiThread

import butterknife.internal.Utils

import com.syrino.android.R
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.AsyncRoundedImageView
import com.syrino.android.ui.views.CustomTextView

class `DiscoveryCardAdapter$ArticleViewHolder_ViewBinding`
@UiThread constructor(target: DiscoveryCardAdapter.ArticleViewHolder, view: View) : `DiscoveryCardAdapter$BottomViewHolder_ViewBinding`(target, view) {
  // Holds the same holder that the base stores in target. It becomes null once unbind has run, and
  // that is how a second unbind is detected.
  @JvmField
  var articleTarget: DiscoveryCardAdapter.ArticleViewHolder? = null

  init {
    articleTarget = target

    target.articleLayout = Utils.findRequiredViewAsType(view, R.id.article_layout, "field 'articleLayout'", RelativeLayout::class.java)
    target.articleTextView = Utils.findRequiredViewAsType(view, R.id.article_text_view, "field 'articleTextView'", CustomTextView::class.java)
    target.articleDescriptionTextView = Utils.findRequiredViewAsType(view, R.id.article_description_text_view, "field 'articleDescriptionTextView'", CustomTextView::class.java)
    target.articleNameTextView = Utils.findRequiredViewAsType(view, R.id.article_name_text_view, "field 'articleNameTextView'", CustomTextView::class.java)
    target.articleAvatarImageView = Utils.findRequiredViewAsType(view, R.id.article_avatar_image_view, "field 'articleAvatarImageView'", AsyncCircularImageView::class.java)
    target.articleImageView = Utils.findRequiredViewAsType(view, R.id.article_image_view, "field 'articleImageView'", AsyncRoundedImageView::class.java)
    // Unlike the lookups above, this one has no type check, so the field receives a plain View.
    target.articleDarkView = Utils.findRequiredView(view, R.id.article_dark_view, "field 'articleDarkView'")
  }

  override fun unbind() {
    val target = articleTarget ?: throw IllegalStateException("Bindings already cleared.")
    articleTarget = null

    // Runs after this level is released, the reverse of binding order. The base throws if
    // it was already cleared.
    super.unbind()
  }
}

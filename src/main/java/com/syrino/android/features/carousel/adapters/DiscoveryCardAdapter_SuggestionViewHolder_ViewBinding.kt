/*
 * Binds an image and two text views of a suggestion card into a
 * DiscoveryCardAdapter.SuggestionViewHolder, without the bottom-view base, and keeps the holder
 * until unbind.
 */
package com.syrino.android.features.carousel.adapters

import android.view.View

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import com.syrino.android.R
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.CustomTextView

class `DiscoveryCardAdapter$SuggestionViewHolder_ViewBinding`
@UiThread constructor(target: DiscoveryCardAdapter.SuggestionViewHolder, view: View) : Unbinder {
  @JvmField
  var target: DiscoveryCardAdapter.SuggestionViewHolder? = null

  init {
    this.target = target

    // spaceImage is bound as an AvatarView, so the view at R.id.space_image must be that class or
    // ButterKnife raises an error.
    target.spaceImage = Utils.findRequiredViewAsType(view, R.id.space_image, "field 'spaceImage'", AvatarView::class.java)
    target.spaceName = Utils.findRequiredViewAsType(view, R.id.space_name, "field 'spaceName'", CustomTextView::class.java)
    target.suggestionText = Utils.findRequiredViewAsType(view, R.id.suggestion_text, "field 'suggestionText'", CustomTextView::class.java)
  }

  override fun unbind() {
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null
  }
}

/*
 * Renders a comment search result. The type badge comes from tagTypeData, and the comment text and
 * author come from commentData. Either an attached photo or, when there is none, a large author
 * avatar fills the media slot. The space badge is always hidden for comments. Tapping the root
 * view navigates to the product.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultCommentBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultCommentModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultCommentComponent(
	model: SearchResultCommentModel
) : BaseComponent<SearchResultCommentComponent, SearchResultCommentModel>(model) {
	override fun getLayoutResource(): Int = R.layout.component_search_result_comment
	override fun onRenderLayout() = Unit
	private val binding by AutoComponentViewBinding(this) { ComponentSearchResultCommentBinding.bind(rootView) }

	override fun onInitializeLayout(view: View) = Unit.also {
		rootView.setOnClickListener { model.navigateToProduct() }
	}

	override fun onPopulateView(): Unit = with(model) {
		with(tagTypeData) {
			binding.resultTypeBadge.toggleVisibilityWithAction(name.isNotBlank(), { it.setTitle(name) })
		}

		with(binding.spaceNameBadge) {
			// With visibility false the empty action has nothing to configure, and the badge is
			// hidden on every populate whatever the comment's space is.
			toggleVisibilityWithAction(false, { /* No action needed here */ })
		}

		with(commentData) {
			binding.description.text = HtmlUtil.stripHtml(text)
			binding.attributionAvatar.setAvatarUrl(user.avatarUrl)
			binding.supportText.text = HtmlUtil.stripHtml(user.fullName)

			// A photo counts if either the comment's own imageUrl or the norbeRex image is
			// non-blank, and the comment URL wins when both exist.
			val hasPhoto: Boolean = imageUrl.isNotBlank() || norbeRex.imageUrl.isNotBlank()
			binding.commentImage.toggleVisibilityWithAction(hasPhoto, {
				it.load(imageUrl.ifBlank { norbeRex.imageUrl })
			})
			// The play button depends only on norbeRex.isVideo, not on hasPhoto.
			binding.playButton.visible(norbeRex.isVideo)

			// The large avatar is the inverse of the photo. With a blank imageUrl and a blank
			// norbeRex image, hasPhoto is false, so the photo hides and the large avatar shows the
			// user's avatar.
			binding.largeAttributionAvatar.toggleVisibilityWithAction(!hasPhoto, { it.setAvatarUrl(user.avatarUrl) })
		}
	}
}

/*
 * Renders an article search result from the model's tagTypeData and postData. It shows a type
 * badge, a space badge, the title and an optional description with HTML stripped, the creator's
 * avatar and name, and an optional image with a play button. Each optional view goes through
 * toggleVisibilityWithAction, which is given a visibility condition and an action that fills the
 * view. Tapping the root view navigates to the product.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultArticleComponent(
	model: SearchResultArticleModel
) : BaseComponent<SearchResultArticleComponent, SearchResultArticleModel>(model) {
	override fun getLayoutResource(): Int = R.layout.component_search_result_article
	override fun onRenderLayout() = Unit
	private val binding by AutoComponentViewBinding(this) { ComponentSearchResultArticleBinding.bind(rootView) }

	override fun onInitializeLayout(view: View) = Unit.also {
		rootView.setOnClickListener { model.navigateToProduct() }
	}

	override fun onPopulateView(): Unit = with(model) {
		with(tagTypeData) {
			binding.resultTypeBadge.toggleVisibilityWithAction(name.isNotBlank(), { it.setTitle(name) })
		}

		with(postData) {
			binding.resultTypeBadge.toggleVisibilityWithAction(tagTypeData.name.isNotBlank(), {
				it.setTitle(model.tagTypeData.name)
			})

			with(binding.spaceNameBadge) {
				val exists = spaceTag.name.isNotBlank()
				// The space badge appears only for a non-blank space name that is not of network
				// type, so a network-wide tag never gets a badge.
				val shouldBeVisible = exists && !spaceTag.isNetworkType()
				toggleVisibilityWithAction(shouldBeVisible, {
					it.setTitle(spaceTag.name.get(this@SearchResultArticleComponent))
				})
				// The border color is set from the space theme's header color even when the badge
				// is hidden.
				setRightBorderColor(spaceTag.theme.headerColor)
			}

			binding.body.text = HtmlUtil.stripHtml(title)
			binding.description.toggleVisibilityWithAction(simpleText.isNotBlank(), { it.text = HtmlUtil.stripHtml(simpleText) })

			binding.attributionAvatar.setAvatarUrl(creator.avatarUrl)
			binding.supportText.text = HtmlUtil.stripHtml(creator.fullName)
			// The image prefers mainImageUrl and falls back to norbeRex.imageUrl. For example, a
			// blank main URL with a non-blank norbeRex URL still shows an image loaded from the
			// norbeRex URL.
			binding.articleImage.toggleVisibilityWithAction(mainImageUrl.isNotBlank() || norbeRex.imageUrl.isNotBlank(), {
				it.load(mainImageUrl.ifBlank { norbeRex.imageUrl })
			})
			// The play overlay shows when either the post or its norbeRex is a video, and this
			// check does not depend on whether an image is shown.
			binding.playButton.visible(isVideo || norbeRex.isVideo)
		}
	}
}

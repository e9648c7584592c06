package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultSpacePageModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Search result row for a space page (post type 35); it reuses the article result layout.
 */
class SearchResultSpacePageComponent(
	model: SearchResultSpacePageModel
) : BaseComponent<SearchResultSpacePageComponent, SearchResultSpacePageModel>(model) {
	override fun getLayoutResource(): Int = R.layout.component_search_result_article
	override fun onRenderLayout() = Unit
	private val binding by AutoComponentViewBinding(this) { ComponentSearchResultArticleBinding.bind(rootView) }

	override fun onInitializeLayout(view: View) {
		rootView.setOnClickListener { model.navigateToProduct() }
	}

	override fun onPopulateView(): Unit = with(model) {
		binding.resultTypeBadge.toggleVisibilityWithAction(tagTypeData.name.isNotBlank(), { it.setTitle(tagTypeData.name) })

		with(postData) {
			with(binding.spaceNameBadge) {
				// A network tag is hidden, as it would only repeat the network itself.
				val shouldBeVisible = spaceTag.name.isNotBlank && !spaceTag.isNetworkType()
				toggleVisibilityWithAction(shouldBeVisible, {
					this.setTitle(spaceTag.name.get(this@SearchResultSpacePageComponent))
				})
				setRightBorderColor(spaceTag.theme.headerColor)
			}

			binding.body.text = HtmlUtil.stripHtml(title)
			binding.description.toggleVisibilityWithAction(simpleText.isNotBlank(), { it.text = HtmlUtil.stripHtml(simpleText) })

			binding.attributionAvatar.setAvatarUrl(creator.avatarUrl)
			binding.supportText.text = HtmlUtil.stripHtml(creator.fullName)
			binding.articleImage.toggleVisibilityWithAction(mainImageUrl.isNotBlank() || norbeRex.imageUrl.isNotBlank(), {
				it.load(mainImageUrl.ifBlank { norbeRex.imageUrl })
			})
			binding.playButton.visible(isVideo || norbeRex.isVideo)
		}
	}
}

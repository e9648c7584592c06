/*
 * Renders an event search result with badges for result type, live status and space. It also shows
 * a date-time header, the title, a support line with a link name and icon, and a media area. The
 * support icon is either a loaded external link icon or an internal resource that may be tinted.
 * The media area shows a thumbnail when an image URL exists and otherwise falls back to the
 * eventDordaDor view. Tapping the root view navigates to the product.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultEventBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.search.models.SearchResultEventModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultEventComponent(
	model: SearchResultEventModel
) : BaseComponent<SearchResultEventComponent, SearchResultEventModel>(model) {
	override fun getLayoutResource(): Int = R.layout.component_search_result_event
	override fun onRenderLayout() = Unit
	private val binding by AutoComponentViewBinding(this) { ComponentSearchResultEventBinding.bind(rootView) }

	override fun onInitializeLayout(view: View) = Unit.also {
		rootView.setOnClickListener { model.navigateToProduct() }
	}

	override fun onPopulateView(): Unit = with(model) {
		with(tagTypeData) {
			binding.resultTypeBadge.toggleVisibilityWithAction(name.isNotBlank(), { it.setTitle(name) })
		}

		with(event) {
			binding.liveBadge.toggleVisibilityWithAction(isLive, {
				// The live label is read from the string resource through the badge's own context.
				it.setTitle(it.context.getString(R.string.live_uppercase))
			})

			with(binding.spaceNameBadge) {
				val exists = spaceTag.name.isNotBlank()
				// The space badge follows the same rule as in the other result types: a non-blank
				// space name that is not of network type.
				val shouldBeVisible = exists && !spaceTag.isNetworkType()
				toggleVisibilityWithAction(shouldBeVisible, {
					it.setTitle(spaceTag.name.get(this@SearchResultEventComponent))
				})
				setRightBorderColor(spaceTag.theme.headerColor)
			}

			// The start time is formatted with viewContext and resolved against this component,
			// then stripped of HTML like the other text.
			binding.header.text = HtmlUtil.stripHtml(eventStart.formatSmartDateTimeShort(viewContext, false).get(this@SearchResultEventComponent))
			binding.body.text = HtmlUtil.stripHtml(title)
			binding.supportText.text = eventLinkName.get(this@SearchResultEventComponent)

			// External custom-type events load a remote icon and clear the color filter, so no
			// tint applied on an earlier populate stays on it.
			if (hasExternalEventCustomType) {
				binding.supportIcon.load(externalEventLinkIcon)
				binding.supportIcon.clearColorFilter()
			} else {
				binding.supportIcon.setImageResource(internalEventIcon)
				// Internal icons are tinted only when shouldPaintEventTypeIcon holds; otherwise
				// the filter is cleared so the resource shows its own colors.
				if (shouldPaintEventTypeIcon) {
					ColorPainter.paint(binding.supportIcon, ifDarkLight(R.color.grey_4, R.color.semantic_placeholder))
				} else {
					binding.supportIcon.clearColorFilter()
				}
			}

			// The URL takes imageThumbnail first, then headerImageUrl, and otherwise an empty
			// string. For example, an event with no thumbnail but with a header uses the header
			// image.
			val imageUrl = when {
				hasImageThumbnail -> imageThumbnail
				hasHeader -> headerImageUrl
				else -> String.empty()
			}
			binding.eventThumbnail.toggleVisibilityWithAction(imageUrl.isNotBlank(), { it.load(imageUrl) })
			// eventDordaDor shows exactly when the thumbnail hides, since both test the same
			// imageUrl, and it is given the whole event.
			binding.eventDordaDor.toggleVisibilityWithAction(imageUrl.isBlank(), { it.setEvent(event) })
		}
	}
}

/*
 * Renders a poll search result. A click runs the model's action. onPopulateView fills a tag type
 * badge, a space badge, the stripped title, an icon chosen by poll type and tinted by the space
 * theme, and the creator's avatar and name. All of this is read from model.tagTypeData and
 * model.pollData.
 */
package com.syrino.android.features.search.components

import android.view.View

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSearchResultPollBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.search.models.SearchResultPollModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultPollComponent(
    model: SearchResultPollModel
) : BaseComponent<SearchResultPollComponent, SearchResultPollModel>(model) {

    private val b by AutoComponentViewBinding(this) { ComponentSearchResultPollBinding.bind(rootView) }

    override fun getLayoutResource(): Int =
        R.layout.component_search_result_poll

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener { model.action() }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        val tagTypeData = model.tagTypeData

        // The type badge is hidden when the tag type name is empty or blank.
        b.resultTypeBadge.toggleVisibilityWithAction(!tagTypeData.name.isBlank(), {
            it.setFromTagTypeData(tagTypeData)
        })

        val poll = model.pollData

        b.spaceNameBadge.apply {
            // The space badge needs at least one tag and a space tag that is not the network type.
            // Its border colour comes from the header colour even when the badge is hidden.
            toggleVisibilityWithAction(poll.tags.isNotEmpty() && !poll.spaceTag.isNetworkType(), {
                setTitle(poll.spaceTag.name.get(this@SearchResultPollComponent))
            })
            setRightBorderColor(poll.spaceTag.theme.headerColor)
        }

        b.body.text = HtmlUtil.stripHtml(poll.title)

        b.pollImage.apply {
            // The match is case sensitive, so any unlisted value, such as "List", falls back to
            // the percentage icon, just like "percentage".
            setImageResource(
                when (poll.pollType) {
                    "percentage" -> R.drawable.poll_percent_circle_24
                    "list" -> R.drawable.poll_multichoice_circle_24
                    "continuous" -> R.drawable.poll_hotcold_circle_24
                    else -> R.drawable.poll_percent_circle_24
                }
            )

            // A light button colour selects the theme's text-on-button colour. Otherwise
            // ifDarkLight chooses between grey_7 and semantic_placeholder.
            val color = when {
                poll.spaceTag.theme.isButtonColorLight -> poll.spaceTag.theme.textOnButtonColor
                else -> ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
            }

            ColorPainter.paintColor(this, color)

            // The flag is always true, so the icon always gets the unstripped title as its content
            // description.
            toggleVisibilityWithAction(true, {
                contentDescription = poll.title
            })
        }

        b.attributionAvatar.setAvatarUrl(poll.creator.avatarUrl)
        b.supportText.text = HtmlUtil.stripHtml(poll.creator.fullName)
    }
}

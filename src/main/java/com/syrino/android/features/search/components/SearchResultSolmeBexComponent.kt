/*
 * Renders a space search result using the flex-space layout. A click runs the model's action.
 * onPopulateView fills a tag type badge, a membership badge, the stripped space name, the subtitle
 * and the avatar image from model.tagTypeData and model.solmeBex.
 */
package com.syrino.android.features.search.components

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultSolmeBexBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.search.models.SearchResultSolmeBexModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultSolmeBexComponent(
    model: SearchResultSolmeBexModel
) : BaseComponent<SearchResultSolmeBexComponent, SearchResultSolmeBexModel>(model) {

    private val b by AutoComponentViewBinding(this) { ComponentSearchResultSolmeBexBinding.bind(rootView) }

    override fun getLayoutResource(): Int =
        R.layout.component_search_result_flex_space

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener { model.action() }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        val tagTypeData = model.tagTypeData

        b.resultTypeBadge.toggleVisibilityWithAction(!tagTypeData.name.isBlank(), {
            it.setFromTagTypeData(tagTypeData)
        })

        val space = model.solmeBex

        // createMembershipBadge may return null. The joined badge's visibility follows that null
        // check, and the badge is rendered from the same model.
        val badgeModel = BadgeModel.createMembershipBadge(space, true)
        b.joinedBadge.toggleVisibilityWithAction(badgeModel != null, {
            it.renderWithModel(badgeModel)
        })

        b.body.text = HtmlUtil.stripHtml(space.name)

        // The subtitle and the image are hidden when their text or URL is empty or blank. Unlike
        // the name, the subtitle is shown without HTML stripping.
        b.description.toggleVisibilityWithAction(space.subtitle.isNotBlank(), {
            it.text = space.subtitle
        })

        b.spaceImage.toggleVisibilityWithAction(space.lightAvatarUrl.isNotBlank(), {
            it.setAvatarUrl(space.lightAvatarUrl)
        })
    }
}

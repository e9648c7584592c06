/*
 * Shows a member found by search. A click on the row runs the model's action, and onPopulateView
 * fills a type badge and the member's name, location and avatar from model.memberData. The badge
 * title depends on model.spaceContext and is turned into text using the view's context.
 */
package com.syrino.android.features.search.components

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultMemberBinding
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultMemberModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultMemberComponent(
    model: SearchResultMemberModel
) : BaseComponent<SearchResultMemberComponent, SearchResultMemberModel>(model) {

    private val b by AutoComponentViewBinding(this) { ComponentSearchResultMemberBinding.bind(rootView) }

    override fun getLayoutResource(): Int =
        R.layout.component_search_result_member

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener { model.action() }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        val memberData = model.memberData

        // This badge has no visibility flag and is made visible for every member.
        b.resultTypeBadge.setTitle(memberData.getAttributionTitle(model.spaceContext).get(viewContext))
        b.resultTypeBadge.visible()

        b.body.text = HtmlUtil.stripHtml(memberData.fullName)
        // Icon and text share the same isNotBlank check, so a location of only spaces hides both
        // together. The location is shown as given, while the name passes through
        // HtmlUtil.stripHtml.
        b.supportIcon.visible(memberData.location.isNotBlank())
        b.supportText.toggleVisibilityWithAction(memberData.location.isNotBlank(), {
            it.text = memberData.location
        })

        b.avatar.setAvatarUrl(memberData.avatarUrl)
    }
}

/*
 * Renders member search results, giving each member component the user data and the fragment's
 * primary space context.
 */
package com.syrino.android.features.search.screens

import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.models.SearchResultMemberModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Keeps the fragment instead of a fixed space, so each bind reads the context current at that
 * moment: the model's space, or the network as a fallback.
 */
class SearchResultMemberBinder(private val fragment: SearchFragment): ComponentBinder<SearchResultData> {
    override fun createComponent(): BaseComponent<*, *> = SearchResultMemberComponent(SearchResultMemberModel())

    override fun canBind(data: SearchResultData): Boolean = data.isMember()

    override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
        (component as SearchResultMemberComponent).let {
            it.model.setMemberData(data.user)
            it.model.setSpaceContext(fragment.primarySpaceContext)
        }
    }
}

/*
 * Renders search results whose type equals 31 as poll components, passing the post as poll data
 * together with the tag data.
 */
package com.syrino.android.features.search.screens

import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.models.SearchResultPollModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultPollBinder : ComponentBinder<SearchResultData> {
    override fun createComponent(): BaseComponent<*, *> = SearchResultPollComponent(SearchResultPollModel())

    // 31: poll post type
    override fun canBind(data: SearchResultData): Boolean = data.type == 31

    /**
     * Unlike the other post binders, the post goes in through setPollData; a component that is not
     * a SearchResultPollComponent makes the cast throw.
     */
    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: SearchResultData
    ) {
        (component as SearchResultPollComponent).let {
            it.model.setPollData(data.post)
            it.model.setTagTypeData(data.tag)
        }
    }
}

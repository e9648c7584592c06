/*
 * Renders search results whose type equals 36 as event page components, copying the post and tag
 * data into the component's model.
 */
package com.syrino.android.features.search.screens

import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.models.SearchResultEventPageModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultEventPageBinder : ComponentBinder<SearchResultData> {
    override fun createComponent(): BaseComponent<*, *> = SearchResultEventPageComponent(SearchResultEventPageModel())

    // 36: event page post type
    override fun canBind(data: SearchResultData): Boolean = data.type == 36

    /**
     * Both fields are overwritten on every bind, so no values from an earlier item remain; a
     * component of another class makes the cast throw.
     */
    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: SearchResultData
    ) {
        (component as SearchResultEventPageComponent).let {
            it.model.setPostData(data.post)
            it.model.setTagTypeData(data.tag)
        }
    }
}

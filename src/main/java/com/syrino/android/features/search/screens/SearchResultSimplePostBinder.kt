/*
 * Renders search results whose type equals 30 as simple post components, copying the post and its
 * tag data into the component's model.
 */
package com.syrino.android.features.search.screens

import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.models.SearchResultSimplePostModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultSimplePostBinder : ComponentBinder<SearchResultData> {
    override fun createComponent(): BaseComponent<*, *> = SearchResultSimplePostComponent(SearchResultSimplePostModel())

    // 30: simple post type
    override fun canBind(data: SearchResultData): Boolean = data.type == 30

    /**
     * The cast requires the component from createComponent; each bind overwrites both fields, so
     * nothing from an earlier item remains.
     */
    override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
        (component as SearchResultSimplePostComponent).let {
            it.model.setPostData(data.post)
            it.model.setTagTypeData(data.tag)
        }
    }
}

/*
 * Renders search results whose type equals 35 as space page components, copying the post and tag
 * data into the component's model.
 */
package com.syrino.android.features.search.screens

import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.search.models.SearchResultSpacePageModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultSpacePageBinder : ComponentBinder<SearchResultData> {
    override fun createComponent(): BaseComponent<*, *> = SearchResultSpacePageComponent(SearchResultSpacePageModel())

    // 35: space page post type
    override fun canBind(data: SearchResultData): Boolean = data.type == 35

    /**
     * The component must be the one createComponent returns, or the cast throws. Both fields are
     * overwritten on each bind, so a reused component keeps no earlier values.
     */
    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: SearchResultData
    ) {
        (component as SearchResultSpacePageComponent).let {
            it.model.setPostData(data.post)
            it.model.setTagTypeData(data.tag)
        }
    }
}

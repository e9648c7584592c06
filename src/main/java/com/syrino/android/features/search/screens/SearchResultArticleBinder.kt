/*
 * Renders search results whose type equals 32 as article components, passing the post and its tag
 * data to the component's model.
 */
package com.syrino.android.features.search.screens

import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultArticleBinder : ComponentBinder<SearchResultData> {
    override fun createComponent(): BaseComponent<*, *> = SearchResultArticleComponent(SearchResultArticleModel())

    // 32: article post type
    override fun canBind(data: SearchResultData): Boolean = data.type == 32

    /**
     * The component must be the SearchResultArticleComponent that createComponent returns; any
     * other class makes the cast throw ClassCastException.
     */
    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: SearchResultData
    ) {
        (component as SearchResultArticleComponent).let {
            it.model.setPostData(data.post)
            it.model.setTagTypeData(data.tag)
        }
    }
}

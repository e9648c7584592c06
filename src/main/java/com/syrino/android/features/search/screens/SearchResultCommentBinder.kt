/*
 * Renders results for which isComment holds as comment components. populateComponent copies the
 * comment and tag data into each component's model.
 */
package com.syrino.android.features.search.screens

import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.models.SearchResultCommentModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultCommentBinder : ComponentBinder<SearchResultData> {
    override fun createComponent(): BaseComponent<*, *> = SearchResultCommentComponent(SearchResultCommentModel())

    override fun canBind(data: SearchResultData): Boolean = data.isComment()

    /**
     * Unlike the post binders, this binder reads data.comment instead of data.post.
     */
    override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
        (component as SearchResultCommentComponent).let {
            it.model.setCommentData(data.comment)
            it.model.setTagTypeData(data.tag)
        }
    }
}

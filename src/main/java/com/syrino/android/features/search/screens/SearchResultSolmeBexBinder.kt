/*
 * Renders results for which isSolmeBex holds as SolmeBex components, converting each result to a
 * space before binding it.
 */
package com.syrino.android.features.search.screens

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.search.components.SearchResultSolmeBexComponent
import com.syrino.android.features.search.models.SearchResultSolmeBexModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultSolmeBexBinder : ComponentBinder<SearchResultData> {
    override fun createComponent(): BaseComponent<*, *> = SearchResultSolmeBexComponent(SearchResultSolmeBexModel())

    override fun canBind(data: SearchResultData): Boolean = data.isSolmeBex()

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: SearchResultData
    ) {
        (component as SearchResultSolmeBexComponent).let {
            // When toSpace yields null or something other than a SolmeBex, SolmeBex.EMPTY is
            // passed to the model instead.
            it.model.setSolmeBex(data.toSpace() as? SolmeBex ?: SolmeBex.EMPTY)
            it.model.setTagTypeData(data.tag)
        }
    }
}

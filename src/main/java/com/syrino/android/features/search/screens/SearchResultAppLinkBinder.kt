/*
 * Turns search results for which isAppLink holds into app link components, copying the result's
 * appLink data into each component's model.
 */
package com.syrino.android.features.search.screens

import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.models.SearchResultAppLinkModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultAppLinkBinder : ComponentBinder<SearchResultData> {
    override fun createComponent(): BaseComponent<*, *> = SearchResultAppLinkComponent(SearchResultAppLinkModel())

    /**
     * The match uses isAppLink, not one of the type numbers that the post binders compare.
     */
    override fun canBind(data: SearchResultData) = data.isAppLink()

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: SearchResultData
    ) {
        (component as SearchResultAppLinkComponent).model.setAppLinkData(data.appLink)
    }
}

/*
 * Renders search results whose type equals 33 as event components. Each bind wraps the post in a
 * new Event and hands it to the model together with the tag data.
 */
package com.syrino.android.features.search.screens

import com.syrino.android.data.json.EventData
import com.syrino.android.data.models.Event
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.models.SearchResultEventModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultEventBinder : ComponentBinder<SearchResultData> {
    override fun createComponent(): BaseComponent<*, *> = SearchResultEventComponent(SearchResultEventModel())

    // 33: event post type
    override fun canBind(data: SearchResultData): Boolean = data.type == 33

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: SearchResultData
    ) {
        (component as SearchResultEventComponent).let {
            // Precondition: the post of these items must be an EventData, because the cast throws
            // ClassCastException for anything else.
            it.model.setEvent(Event(data.post as EventData))
            it.model.setTagTypeData(data.tag)
        }
    }
}

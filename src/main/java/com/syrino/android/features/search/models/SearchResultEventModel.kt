package com.syrino.android.features.search.models

import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.models.Event
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of an event search result (post type 33); opening it shows the event's current instance.
 */
class SearchResultEventModel : BaseComponentModel<SearchResultEventModel>() {
    private var eventItem = Event(EventData())
    private var tag = TagData()

    val event: Event get() = eventItem
    val tagTypeData: TagData get() = tag

    fun setEvent(event: Event) = apply { eventItem = event }
    fun setTagTypeData(data: TagData?) = apply { tag = data ?: TagData() }

    fun navigateToProduct() {
        ContentController.selectPostId(event.id).withInstanceIndex(event.instanceIndex).withSpinner(true).go()
    }
}

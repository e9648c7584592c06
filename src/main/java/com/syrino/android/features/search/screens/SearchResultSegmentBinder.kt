/*
 * Renders segment search results through a segment component and its model adapter, leaving out
 * segments whose custom field response type is TAG.
 */
package com.syrino.android.features.search.screens

import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.customfields.constants.CustomFieldResponseType
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.models.SearchResultSegmentModelAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultSegmentBinder : ComponentBinder<SearchResultData> {
    override fun createComponent(): BaseComponent<*, *> = SearchResultSegmentComponent()

    /**
     * Both conditions must hold, so this binder rejects a segment item whose response type is TAG.
     */
    override fun canBind(data: SearchResultData): Boolean =
        data.isSegment() && data.segment.customFieldResponseType != CustomFieldResponseType.TAG

    /**
     * The model is reached through a safe cast: if it is not a SearchResultSegmentModelAdapter,
     * nothing is set and nothing throws. Otherwise the segment is wrapped in a new SegmentImpl,
     * and the tag's name becomes the custom field name.
     */
    override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
        (component.model as? SearchResultSegmentModelAdapter)?.let { model ->
            model.setSegment(SegmentImpl(data.segment))
            model.setCustomFieldName(data.tag.name)
        }
    }
}

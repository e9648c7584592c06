package com.syrino.android.features.search.models

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Component model that carries a segment result to the composable row: the segment and the name
 * of its custom field.
 */
class SearchResultSegmentModelAdapter : BaseComponentModel<SearchResultSegmentModelAdapter>() {
    private var segmentItem: Segment? = null
    private var fieldName = ""

    val segment: Segment? get() = segmentItem
    val customFieldName: String get() = fieldName

    fun setSegment(segment: Segment?) = apply { segmentItem = segment }
    fun setCustomFieldName(name: String?) = apply { fieldName = name ?: "" }
}

package com.syrino.android.data.models

import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.json.CustomFieldData

/**
 * A custom profile field with its answers as segments.
 */
class CustomFieldImpl(private val data: CustomFieldData)
{
    val id: Long get() = data.id
    val name: String get() = data.name
    val responseType: String get() = data.responseType
    val isBadge: Boolean get() = data.isBadge
    val segmentCount: Int get() = data.segmentCount

    val segments: List<Segment> = data.segments.map { SegmentImpl(it) }
}

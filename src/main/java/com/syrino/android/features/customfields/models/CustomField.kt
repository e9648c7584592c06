package com.syrino.android.features.customfields.models

import com.syrino.android.data.json.CustomFieldData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.features.customfields.constants.CustomFieldResponseType
import java.io.Serializable

/**
 * A custom field of the network's member profiles, with the segments (answers) a member holds.
 */
class CustomField(val data: CustomFieldData) : Serializable {
    val id: Long get() = data.id
    val name: String get() = data.name
    val title: String get() = data.name
    val responseType: CustomFieldResponseType?
        get() = if (data.isBadge) CustomFieldResponseType.BADGE else CustomFieldResponseType.fromValue(data.responseType)
    val segments: List<SegmentData> get() = data.segments

    /** How many segments of this field the member holds, counting those not loaded. */
    val totalMemberships: Int get() = maxOf(data.segmentCount, data.segments.size)
}

package com.syrino.android.features.customfields.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CustomFieldData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.result.SimpleResult

/** The server's custom field endpoints. */
interface CustomFieldService {
    suspend fun getCustomFieldSegments(
        userId: Long,
        customFieldId: Long,
        page: Int,
        perPage: Int
    ): SimpleResult<ListData<SegmentData>, CommandError>

    suspend fun getCustomFields(
        userId: Long,
        page: Int,
        perPage: Int,
        perGroup: Int
    ): SimpleResult<ListData<CustomFieldData>, CommandError>
}

package com.syrino.android.features.segments.repository

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.result.SimpleResult

/**
 * Where segments come from: a member's segments of one custom field, one segment by id, and the
 * store that keeps them.
 */
interface SegmentRepository {
    suspend fun getCustomFieldSegments(
        userId: Long,
        customFieldId: Long,
        page: Int,
        perPage: Int
    ): SimpleResult<ListData<Segment>, CommandError>

    suspend fun getSegmentById(segmentId: Long): SimpleResult<Segment, CommandError>

    suspend fun insert(segment: Segment): SimpleResult<Segment, CommandError>
}

package com.syrino.android.features.badges.usecases

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.segments.repository.SegmentRepository

/** Looks up a badge: the segment with the given id. */
class GetBadgeUseCaseImpl(private val repository: SegmentRepository) {
    suspend operator fun invoke(segmentId: Long): SimpleResult<Segment, CommandError> =
        repository.getSegmentById(segmentId)
}

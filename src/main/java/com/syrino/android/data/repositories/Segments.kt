/*
 * Serves segments as suspend functions by turning callback-based NetworkPresenter requests into
 * awaited results, and keeps fetched segments in the Spaces store. A lookup by id tries Spaces
 * first and goes to the network only when that store returns a failure. The fetched segment is
 * then inserted into Spaces, and what that insert returns becomes the result.
 */
package com.syrino.android.data.repositories

import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.segments.repository.SegmentRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Segments : SegmentRepository {
    val spaces = Spaces

    override suspend fun getCustomFieldSegments(
        userId: Long,
        customFieldId: Long,
        page: Int,
        perPage: Int
    ): SimpleResult<ListData<Segment>, CommandError> {
        // Only the first complete call takes effect; await suspends until one of the two callbacks
        // runs and never returns if neither does.
        val deferred = CompletableDeferred<SimpleResult<ListData<Segment>, CommandError>>()
        // On success each ListData item is wrapped in a SegmentImpl, so callers only see the
        // Segment interface.
        NetworkPresenter.getCustomFieldSegments(
            MBApplication.mainActivity,
            userId,
            customFieldId,
            page,
            perPage,
            { deferred.complete(SimpleResult.Success(it.map<Segment> { data -> SegmentImpl(data) })) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )
        return deferred.await()
    }

    /**
     * The segment Spaces holds, else the server's (then held), looked up on the IO dispatcher.
     */
    override suspend fun getSegmentById(segmentId: Long): SimpleResult<Segment, CommandError> =
        withContext(Dispatchers.IO) { spaces.getSegment(segmentId) }.takeIf { it is SimpleResult.Success } ?: run {
            val deferred = CompletableDeferred<SimpleResult<Segment, CommandError>>()
            // Unlike getCustomFieldSegments, this passes null where the main activity would go; on
            // success the caller receives the result of spaces.insert.
            NetworkPresenter.getSegment(null, segmentId, { deferred.complete(spaces.insert(SegmentImpl(it))) }, { deferred.complete(SimpleResult.Failure(it)) })
            deferred.await()
        }


    /**
     * Writes only go to Spaces, on the IO dispatcher; no network request is made.
     */
    override suspend fun insert(segment: Segment): SimpleResult<Segment, CommandError> =
        withContext(Dispatchers.IO) { spaces.insert(segment) }

}

/*
 * Looks up segmentId in Segments.spaces. A null entry, or one that is not a Segment, becomes
 * Success(null), so the error side is never produced.
 */
package app.segments

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.repositories.Segments
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

class SegmentLoader(
    private val segmentId: Long,
) {
    suspend fun load(): SimpleResult<Segment?, CommandError> {
        val segment = Segments.spaces.get(segmentId) as? Segment
        return SimpleResult.Success(segment)
    }
}

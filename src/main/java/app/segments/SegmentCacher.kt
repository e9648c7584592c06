/*
 * Stores the given segment through Spaces.cache, then always reports Success wrapping that same
 * segment; no CommandError is produced here.
 */
package app.segments

import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

class SegmentCacher(
    private val segment: Segment
) {
    suspend fun cache(): SimpleResult<Segment, CommandError> {
        Spaces.cache(segment)
        return SimpleResult.Success(segment)
    }
}

/*
 * Serializable result handler for a realtime feed update, where caseIndex decides whether the
 * parameter is read as a fetched space or as an error.
 */
package app.results

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.FeedUpdateData
import timber.log.Timber
import java.io.Serializable

internal class FeedUpdateConsumer(
    private val feedData: FeedUpdateData,
    private val caseIndex: Int,
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(param: Any) {
        when (caseIndex) {
            0 -> {
                // Case 0 expects an OwnableSpace; a value of any other type throws
                // ClassCastException.
                val ownableSpace: OwnableSpace = param as OwnableSpace
                val feedFeature = ownableSpace.feedFeature

                feedFeature.updateRemoteLastSeen(listOf(feedData.postId.toString()))
                // Re-checks for new activity when no remote top ids are known yet, or when the
                // feed already flags new activity.
                if (feedFeature.remoteTopFeedIds.isEmpty()
                    || ownableSpace.feedFeature.hasFeedNewActivity
                ) {
                    feedFeature.checkFeedForNewActivity()
                }
            }
            else -> {
                // Every other case only logs a warning naming the space id.
                val it: CommandError = param as CommandError
                Timber.w("Failed fetching Space ${feedData.spaceId} in Feed.realtimeFeedUpdate()")
            }
        }
    }
}

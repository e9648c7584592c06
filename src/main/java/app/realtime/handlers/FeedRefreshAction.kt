package app.realtime.handlers

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.indicators.api.IndicatorsRepository

internal class FeedRefreshAction(
    private val data: FeedUpdateData,
    private val type: String,
    private val spaceId: Long
) : Function0<Unit> {
    /**
     * The card is removed for every update type; live-event checks run only for event types.
     */
    override fun invoke() {
        val postId = data.postId
        Feed.removeCardByPostId(postId)
        if (type == "event" || type == "event_page") {
            // A valid local space checks its own live events without a network call.
            val space = OwnableSpace.get(spaceId)
            if (space.isValid()) {
                space.eventFeature.checkForLiveEvents()
            } else if (IndicatorsRepository.shouldThrottleNetworkEventsFetch(false)) {
                NetworkPresenter.getSpaceTopUpcomingEvent(
                    MBApplication.mainActivity,
                    spaceId,
                    ResultCallback(spaceId, 0),
                    ResultCallback(spaceId, 1)
                )
            } else {
                IndicatorsRepository.checkForLiveEvents(false)
            }
        }
    }
}

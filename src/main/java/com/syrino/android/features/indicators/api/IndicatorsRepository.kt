package com.syrino.android.features.indicators.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Event
import com.syrino.android.features.indicators.data.IndicatorData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The activity indicators of the current network's spaces, by space id. Every change is published
 * on indicatorsFlow, which the drawer, the tabs and the title bar's dot follow.
 */
object IndicatorsRepository {

    /** The indicators by space id; edits made here directly are published by the next update. */
    val indicators: MutableMap<Long, Indicators> = ConcurrentHashMap()

    /** Space ids whose upcoming event was already looked at since the last clear. */
    val loadedEventKeys: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /** Whatever is emitted here becomes the published list of indicators. */
    val indicatorsUpdates = MutableSharedFlow<List<Indicators>>(replay = 1, extraBufferCapacity = 16)

    private val latest = MutableStateFlow<List<Indicators>>(emptyList())

    val indicatorsFlow: Flow<List<Indicators>> = latest

    private var lastNetworkEventsFetch = 0L

    init {
        MBApplication.scope.launch {
            indicatorsUpdates.collect { latest.value = it }
        }
    }

    @get:JvmName("allIndicatorsValue")

    val allIndicators: List<Indicators>
        get() = indicators.values.toList()

    fun getAllIndicators(): List<Indicators> = allIndicators

    fun getIndicatorsBySpaceId(): MutableMap<Long, Indicators> = indicators

    val hasAnyActivity: Boolean
        get() = indicators.values.any { it.hasAnyActivity }

    operator fun get(spaceId: Long): Indicators? = indicators[spaceId]

    fun getIndicatorsFlow(spaceId: Long): Flow<Indicators?> =
        indicatorsFlow.map { list -> list.lastOrNull { it.spaceId == spaceId } }.distinctUntilChanged()

    private fun publish() {
        latest.value = indicators.values.toList()
    }

    /** Applies the change to the space's indicators (made if missing), and publishes it when asked. */
    fun modifyIndicators(spaceId: Long, publish: Boolean = true, change: (Indicators) -> Indicators) {
        indicators[spaceId] = change(indicators[spaceId] ?: Indicators(spaceId))
        if (publish) publish()
    }

    fun updateIndicators(data: IndicatorData) = modifyIndicators(data.spaceId) {
        it.copy(
            lastSeenFeedIds = data.lastSeenFeedIds,
            hasNewEvents = data.hasNewEvents,
            hasNewCoursework = data.hasNewCoursework,
            unreadMessageCount = data.unreadMessageCount,
        )
    }

    fun updateFeedIndicator(spaceId: Long, lastSeenFeedIds: List<String>? = null, topFeedIds: List<String>? = null) =
        modifyIndicators(spaceId) {
            it.copy(lastSeenFeedIds = lastSeenFeedIds ?: it.lastSeenFeedIds, topFeedIds = topFeedIds ?: it.topFeedIds)
        }

    fun updateNewEventIndicator(spaceId: Long, hasNewEvents: Boolean) =
        modifyIndicators(spaceId) { it.copy(hasNewEvents = hasNewEvents) }

    fun updateNewCourseworkIndicator(spaceId: Long, hasNewCoursework: Boolean) =
        modifyIndicators(spaceId) { it.copy(hasNewCoursework = hasNewCoursework) }

    /** A space's chat conversation has the space's id. */
    fun updateUnreadMessagesIndicator(conversationId: Long, unreadMessageCount: Int) =
        modifyIndicators(conversationId) { it.copy(unreadMessageCount = unreadMessageCount) }

    fun clearChatIndicator(conversationId: Long) = updateUnreadMessagesIndicator(conversationId, 0)

    fun updateUpcomingEvent(spaceId: Long, event: Event) =
        modifyIndicators(spaceId) { it.copy(upcomingEvent = event) }

    /**
     * True while the network's events were fetched less than the configured throttle ago; with
     * recordFetch, a fetch that is not throttled is counted from now.
     */
    fun shouldThrottleNetworkEventsFetch(recordFetch: Boolean): Boolean {
        val now = System.currentTimeMillis()
        val throttled = now - lastNetworkEventsFetch < AppConfig.getEventIndicatorFetchThrottleMinutes() * 60_000L
        if (!throttled && recordFetch) lastNetworkEventsFetch = now
        return throttled
    }

    fun checkForLiveEvents(bypassThrottle: Boolean) =
        Network.current().eventFeature.checkForLiveEvents(bypassThrottle, MNAction { }, MNConsumer { })

    /** Checks the space's feed for new items; a space not held here refreshes all indicators. [onComplete] runs once done. */
    fun checkFeedForNewActivity(spaceId: Long, onComplete: MNAction = MNAction { }) {
        val space = OwnableSpace.get(spaceId)
        if (space.isValid()) {
            space.feedFeature.checkFeedForNewActivity(onComplete)
        } else {
            Network.current().fetchIndicators(MBApplication.mainActivity, onComplete, MNConsumer { onComplete.run() })
        }
    }

    fun clear() {
        indicators.clear()
        loadedEventKeys.clear()
        lastNetworkEventsFetch = 0L
        publish()
    }
}

package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.data.models.Event as MBEvent

/**
 * The network's events tab. Its live, new and upcoming state is the network's entry in the
 * indicators repository; the flex spaces' events tabs hand their network-wide work to this one.
 */
class NetworkEventImpl(data: NetworkData) : BaseEventImpl<NetworkData>(data) {

    override val id: Event.Id = Event.Id(findEventsTab()?.id ?: -1L)

    private fun findEventsTab() = data.navigationTabs.firstOrNull { it.feature == "events" }

    override val name: MNString
        get() = findEventsTab()?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.events)

    override val position: Int get() = findEventsTab()?.position ?: -1

    override val isEnabled: Boolean get() = findEventsTab() != null

    override val hasLiveEvent: Boolean
        get() = IndicatorsRepository.get(parentId)?.hasLiveEvent ?: false

    override val hasNewEvents: Boolean
        get() = IndicatorsRepository.get(parentId)?.hasNewEvents ?: false

    override val upcomingEvent: MBEvent
        get() = IndicatorsRepository.get(parentId)?.upcomingEvent ?: MBEvent.EMPTY

    override fun markNewEvents() {
        if (hasNewEvents) return
        IndicatorsRepository.updateNewEventIndicator(parentId, true)
    }

    override fun clearNewEvents(updateRemote: Boolean) {
        if (!hasNewEvents) return
        IndicatorsRepository.updateNewEventIndicator(parentId, false)
        if (updateRemote) {
            NetworkPresenter.markEventsSeen(MBApplication.mainActivity, parentId, { }, { })
        }
    }

    /** Fetches the network's next event, unless a fetch ran a moment ago and no bypass is asked. */
    override fun checkForLiveEvents(bypassThrottle: Boolean, onSuccess: MNAction, onError: MNConsumer<CommandError?>) {
        if (!bypassThrottle && IndicatorsRepository.shouldThrottleNetworkEventsFetch(true)) {
            onSuccess.run()
            return
        }
        NetworkPresenter.getSpaceTopUpcomingEvent(
            MBApplication.mainActivity,
            parentId,
            { events ->
                val next = events.items.firstOrNull() ?: EventInstanceData()
                IndicatorsRepository.updateUpcomingEvent(parentId, MBEvent(next.event))
                onSuccess.run()
            },
            { error -> onError.accept(error) }
        )
    }
}

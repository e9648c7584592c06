/*
 * Runs a space's events feature: tab values come from the first navigation tab marked "events",
 * and the live, new and upcoming event state is read from IndicatorsRepository under the space id.
 * Marking or clearing new events updates that indicator first, then passes the change on to the
 * current network's event feature or to the server.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNString.Companion.fromStringRes
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Event as MBEvent
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.features.indicators.api.IndicatorsRepository

class SolmeBexEventImpl(data: SolmeBexData) : BaseEventImpl<SolmeBexData>(data)
{
    /**
     * Set once at construction from the tab in the data given to the base class, and set to -1
     * when there is no such tab.
     */
    override val id: Event.Id = Event.Id(findEventsTab()?.id ?: -1L)

    fun findEventsTab() = data.navigationTabs
        .firstOrNull { it.feature == "events" }

    override fun markNewEvents()
    {
        // Skips everything when the indicator is already set, so the network feature is told only
        // on a change.
        if (hasNewEvents) return

        IndicatorsRepository.updateNewEventIndicator(parentId, true)
        Network.current().eventFeature.markNewEvents()
    }

    override fun clearNewEvents(updateRemote: Boolean)
    {
        if (!hasNewEvents) return

        IndicatorsRepository.updateNewEventIndicator(parentId, false)

        // The remote mark-seen call has empty callbacks, so its result and any error are
        // discarded, and the local indicator is already cleared.
        if(updateRemote)
        {
            NetworkPresenter.markEventsSeen(
                MBApplication.mainActivity,
                parentId,
                { },
                { }
            )
        }
    }

    override val hasLiveEvent: Boolean
        get() = IndicatorsRepository.get(parentId)?.hasLiveEvent ?: false
    override val hasNewEvents: Boolean
        get() = IndicatorsRepository.get(parentId)?.hasNewEvents ?: false

    override val name: MNString
        get() = findEventsTab()?.displayName?.toMNString()
            ?: fromStringRes(R.string.events)

    override val position: Int get() = findEventsTab()?.position ?: -1

    override fun checkForLiveEvents(
        bypassThrottle: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>)
    {
        // When the throttle check returns true, only this space's top upcoming event is fetched,
        // and its result value is dropped before onSuccess. Otherwise the check is handed to the
        // current network's event feature with bypassThrottle.
        if (IndicatorsRepository.shouldThrottleNetworkEventsFetch(false))
        {
            NetworkPresenter.getSpaceTopUpcomingEvent(
                MBApplication.mainActivity,
                parentId,
                { _ -> onSuccess.run() },
                { error -> onError.accept(error) }
            )
            return
        }

        Network.current().eventFeature.checkForLiveEvents(bypassThrottle, onSuccess, onError)
    }

    /**
     * Falls back to MBEvent.EMPTY when the repository has no entry.
     */
    override val upcomingEvent: MBEvent
        get() = IndicatorsRepository.get(parentId)?.upcomingEvent
            ?: MBEvent.EMPTY

    override val isEnabled: Boolean
        get() = findEventsTab() != null

    override fun fetchTrackingInfoIfNeeded()
    {
        // Do nothing
    }
}

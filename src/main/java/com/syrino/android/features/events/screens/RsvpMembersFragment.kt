/*
 * A tabbed screen of the members who gave each RSVP answer to one event, with one RsvpMembersList
 * tab per answer. create stores the event card and the starting answer in the arguments.
 * onSetupParent takes the card and its owning space from them and refreshes that space before any
 * tab exists. Each tab reports a change of event instance to updateChildInstance, which passes the
 * new index to the tab for that answer. A filtered-calendar result in onFragmentResult pushes one
 * index to all four answer tabs.
 */
package com.syrino.android.features.events.screens

import app.dispatch4.CaseDispatchConsumer

import app.actions3.EventCardAction
import app.dispatch5.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.utils.DialogUtil
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import java.io.Serializable
import java.util.LinkedHashMap
import timber.log.Timber

@FeedNavigation
class RsvpMembersFragment : LegacyBaseTabbedParentFragment(), DisableSpaceContext {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(card: EventCard, tab: RsvpResponse = RsvpResponse.YES): RsvpMembersFragment {
            val fragment = RsvpMembersFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = LinkedHashMap<String, Any?>()
            map["event_card"] = card
            map["tab"] = tab
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable?)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * This placeholder card is replaced from the "event_card" argument in onSetupParent.
     */
    private var card: EventCard = EventCard(FeedData())

    /**
     * This is replaced in onSetupParent by the id of the card's owning space.
     */
    private var spaceId: Long = Network.current().id

    /**
     * Every incoming result id is compared with this; while it is empty, only an empty request id
     * would match.
     */
    var filterRequestId: String = ""

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        if (filterRequestId == requestId) {
            Timber.d("Got a result back from the Web UI Filtered Calendar...")
            // The result must be a String, or this cast throws.
            val payload = JsonConverter.deserializeRtaCalendarData(result as String)

            if (!payload.isEmpty()) {
                // The same instance index goes to YES, MAYBE, NO and NONE, so every answer tab
                // moves to the occurrence picked in the calendar.
                updateChildInstance(payload.instanceIndex, RsvpResponse.YES)
                updateChildInstance(payload.instanceIndex, RsvpResponse.MAYBE)
                updateChildInstance(payload.instanceIndex, RsvpResponse.NO)
                updateChildInstance(payload.instanceIndex, RsvpResponse.NONE)
            } else {
                Timber.w("Calendar Payload could not be parsed or was empty")
            }
        }
    }

    private fun addResponseTab(space: OwnableSpace, rsvp: RsvpResponse) {
        registerTab(rsvp.value, rsvp.getShortDisplayString().get(this),
            RsvpMembersList.create(space, card, rsvp).apply {
                // A tab's own index change is passed back only to the tab for that same answer;
                // for example, a change in the MAYBE tab updates only the MAYBE list.
                onInstanceIndexChangedListener = { index ->
                    updateChildInstance(index, rsvp)
                }
            })
    }

    /** Adds the tab of members who gave [rsvp], for the callbacks that load the tabs. */
    fun loadRsvpTab(space: OwnableSpace, rsvp: RsvpResponse) = addResponseTab(space, rsvp)

    fun updateChildInstance(instanceIndex: String, rsvp: RsvpResponse) {
        // If no tab is registered under this answer's value, or it is not an RsvpMembersList, the
        // call does nothing; this covers calls made before the space refresh adds the tabs.
        val rsvpList = getChildFragment(rsvp.value) as? RsvpMembersList ?: return
        rsvpList.updateInstance(instanceIndex)
    }

    override fun onSetupParent(onComplete: MNAction) {
        // The screen works on the result of clone() and not on the argument object itself; a
        // missing argument falls back to an empty card.
        card = getArgumentSafe<EventCard>("event_card", EventCard(FeedData())).clone() as EventCard
        spaceId = card.owningSpaceTag.id

        // Tabs are added only after the owning space is refreshed (CaseDispatchConsumer 4 closes the
        // loading dialog and adds one tab an answer); on failure the loading dialog closes and the
        // error is shown, and onComplete is never called.
        LoadingDialog.showDark()

        OwnableSpace.refresh(this, spaceId, { space -> CaseDispatchConsumer(this, onComplete, 4).accept(space) }, { error ->
            LoadingDialog.close()
            DialogUtil.showError(error)
        })
    }

    override fun onPopulateParent() {
        setTitle(card.event.title)
        setTitleLeftBackOrDismiss()

        setTitleRightIcon(R.drawable.more_24) {
            // The filtered calendar opens with a result id kept in filterRequestId, which
            // onFragmentResult matches.
            DialogUtil.showRsvpMembersListMoreMenu(
                card,
                (currentChildFragment as? RsvpMembersList)?.rsvp ?: RsvpResponse.YES,
                MNConsumer { EventCardAction(card, CallbackDispatcher(this, 27), 0).run() }
            )
        }

        // The starting answer is matched by its value string, the same key that registerTab uses
        // in addResponseTab.
        switchToChild(getArgumentSafe("tab", RsvpResponse.YES).value)
    }
}

/*
 * Pages through a live space's members for a selectable list. fetchNext asks for one page of
 * PAGE_SIZE members, filtered by searchTerm, and passes the result or the error to
 * AttendeesFetchConsumer. toggleMemberSelection marks loaded models as selected. page, hasNext,
 * searchTerm and startMembers are shared with the SelectableMembers base class.
 */
package com.syrino.android.features.live.models

import app.dismiss.AttendeesFetchConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.people.SelectableMembers
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class LiveSelectableAttendees constructor(
    private val liveSpace: LiveSpace
) : SelectableMembers<LiveSelectableAttendeeModel>()
{
    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    )
    {
        // Once no pages are left, success is reported with 0 at once and no request is sent.
        if (!hasNext)
        {
            Timber.d("Members List is fully loaded. Nothing more to paginate.")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        Timber.d("Fetching Page $page of Members...")

        // Page moves forward before the request finishes so that a second call asks for the next
        // page; on error AttendeesFetchConsumer moves it back so the same page is fetched again.
        @Suppress("UNCHECKED_CAST")
        liveSpace.getMembers(
            handler,
            page++,
            PAGE_SIZE,
            searchTerm,
            { attendees -> AttendeesFetchConsumer(this, onSuccess as MNConsumer<Any?>, 0).accept(attendees) },
            { error -> AttendeesFetchConsumer(this, onError as MNConsumer<Any?>, 1).accept(error) })
    }

    /**
     * Matches by attendeeData.id among startMembers; an unknown id changes nothing, and only the
     * first match is updated.
     */
    override fun toggleMemberSelection(id: Long, selected: Boolean)
    {
        startMembers
            .find { it.attendeeData.id == id }
            ?.isSelected = selected
    }

    companion object
    {
        // Number of members asked for in each page request.
        const val PAGE_SIZE = 10

        @JvmStatic
        fun create(liveSpace: LiveSpace) = LiveSelectableAttendees(liveSpace)
    }
}

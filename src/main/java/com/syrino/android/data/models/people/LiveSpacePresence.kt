package com.syrino.android.data.models.people

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The participants of a live space with their roles, loaded page by page and kept current by the
 * live events. A search term narrows the list to matching attendees.
 */
class LiveSpacePresence private constructor(private val liveSpace: LiveSpace) : BaseObservable(), LegacyIndexablePageableModel<LiveAttendeeAvatar>
{
    private val attendees = ArrayList<LiveAttendeeAvatar>()
    private var page = 1

    private var term = ""
    val searchTerm: String get() = term
    private var generation = 0

    override var hasNext: Boolean = true
        private set
    override val hasPrevious: Boolean get() = false
    override val loadStrategy: InfiniteLoadStrategy get() = InfiniteLoadStrategy.FORWARD
    override val count: Int get() = attendees.size

    // A new term starts the list over.
    fun setSearchTerm(term: String)
    {
        this.term = term
        generation++
        clear()
    }

    fun add(attendee: LiveAttendeeAvatar)
    {
        if (attendees.none { it.id == attendee.id }) attendees.add(attendee)
        notifyChange()
    }

    fun addWithRole(attendee: LiveAttendeeAvatar, role: LiveBroadcastRole)
    {
        attendee.role = role
        attendees.removeAll { it.id == attendee.id }
        attendees.add(attendee)
        notifyChange()
    }

    fun replaceWithRole(attendeeId: Long, role: LiveBroadcastRole)
    {
        attendees.find { it.id == attendeeId }?.role = role
        notifyChange()
    }

    fun remove(attendeeId: Long)
    {
        if (attendees.removeAll { it.id == attendeeId }) notifyChange()
    }

    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
    {
        if (!hasNext) return MNCallback.safeInvoke(onSuccess, 0)
        val requestGeneration = generation
        NetworkPresenter.getLiveSpaceAttendees(
            handler, liveSpace.id, page++, PAGE_SIZE, searchTerm,
            onSuccess = { data -> if (requestGeneration != generation) MNCallback.safeInvoke(onSuccess, 0) else onPresenceLoaded(this, onSuccess, data.items.map { LiveAttendeeAvatar.create(it) }) },
            onError = { error -> if (requestGeneration == generation) page--; MNCallback.safeInvoke(onError, error) }
        )
    }

    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = MNCallback.safeInvoke(onSuccess, 0)

    override fun clear()
    {
        attendees.clear()
        page = 1
        hasNext = true
    }

    override fun getItem(index: Int): LiveAttendeeAvatar = attendees[index]
    override fun getItemPosition(item: LiveAttendeeAvatar): Int = attendees.indexOf(item)
    override fun iterator(): Iterator<LiveAttendeeAvatar> = attendees.iterator()

    companion object
    {
        const val PAGE_SIZE = 20

        @JvmStatic
        fun createForSpace(liveSpace: LiveSpace) = LiveSpacePresence(liveSpace)

        // A page of attendees arrived; a short page is the last.
        @JvmStatic
        fun onPresenceLoaded(presence: LiveSpacePresence, onSuccess: MNConsumer<in Int>, attendees: List<*>)
        {
            val page = attendees.filterIsInstance<LiveAttendeeAvatar>()
            page.forEach { presence.add(it) }
            presence.hasNext = attendees.size >= PAGE_SIZE
            onSuccess.accept(page.size)
        }
    }
}

package com.syrino.android.features.live.models.people

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The attendees a host has picked to invite to speak, at most [maxCount] (the invites left). */
class LiveSelectedAttendeePresence(private val maxCount: Int) : LegacyListIndexablePageableModel<LiveAttendeeAvatar>()
{
    constructor(space: LiveSpace) : this(space.remainingInvitesCount)

    override val hasNext: Boolean get() = false
    override val hasPrevious: Boolean get() = false
    override val loadStrategy: InfiniteLoadStrategy get() = InfiniteLoadStrategy.NONE

    fun isEmpty() = items.isEmpty()
    fun isFull() = count >= maxCount

    /** Picks [avatar] once, while there is room. */
    fun add(avatar: LiveAttendeeAvatar)
    {
        if (!isFull() && items.none { it.id == avatar.id }) items.add(avatar)
    }

    fun remove(attendeeId: Long)
    {
        items.removeAll { it.id == attendeeId }
    }

    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = onSuccess.accept(0)
    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = onSuccess.accept(0)
}

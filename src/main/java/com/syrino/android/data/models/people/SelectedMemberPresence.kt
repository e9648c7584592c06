package com.syrino.android.data.models.people

import app.dispatch5.CallbackDispatcher
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * A presence bar over members chosen by the user rather than fetched: avatars are added and
 * removed one by one, and presence events refresh them.
 */
open class SelectedMemberPresence(avatars: List<Avatar>) : LegacyIndexablePageableModel<Avatar>
{
    protected val avatars: MutableList<Avatar> = ArrayList(avatars)

    @set:JvmName("assignDataChangedHandler")
    var dataChangedHandler: (() -> Unit)? = null

    open val maxCount: Int get() = Int.MAX_VALUE

    override val hasNext: Boolean get() = false
    override val hasPrevious: Boolean get() = false
    override val loadStrategy: InfiniteLoadStrategy get() = InfiniteLoadStrategy.NONE
    override val count: Int get() = avatars.size

    fun setDataChangedHandler(handler: () -> Unit)
    {
        dataChangedHandler = handler
    }

    fun registerPresenceMonitoring()
    {
        Presence.registerCallback(CallbackDispatcher(this, 5))
    }

    fun isEmpty(): Boolean = avatars.isEmpty()
    fun isFull(): Boolean = avatars.size >= maxCount

    fun add(avatar: Avatar)
    {
        if (isFull() || avatars.any { it.id == avatar.id }) return
        avatars.add(avatar)
        dataChangedHandler?.invoke()
    }

    fun remove(id: Long)
    {
        if (avatars.removeAll { it.id == id }) dataChangedHandler?.invoke()
    }

    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = MNCallback.safeInvoke(onSuccess, 0)
    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = MNCallback.safeInvoke(onSuccess, 0)

    override fun clear() = avatars.clear()
    override fun getItem(index: Int): Avatar = avatars[index]
    override fun getItemPosition(item: Avatar): Int = avatars.indexOf(item)
    override fun iterator(): Iterator<Avatar> = avatars.iterator()

    companion object
    {
        // Redraws the bar when one of its members changes presence.
        @JvmStatic
        fun applyPresence(presence: SelectedMemberPresence, data: PresenceData)
        {
            if (presence.avatars.any { it.id == data.id }) presence.dataChangedHandler?.invoke()
        }
    }
}

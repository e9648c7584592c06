package com.syrino.android.data.models.people

import app.dispatch2.CallbackDispatcher2
import app.dispatch5.CallbackDispatcher
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The members shown in a presence bar: the online members of a network or space, or the members
 * of a conversation. Presence events add members who come online and drop those who leave.
 */
class MemberPresence private constructor(
    private val spaceId: Long,
    private val tagId: Long?,
    private val conversation: Conversation?
) : LegacyIndexablePageableModel<Avatar>
{
    private val avatars = ArrayList<Avatar>()
    private val members = ArrayList<MemberData>()

    @set:JvmName("assignDataChangedHandler")
    var dataChangedHandler: (() -> Unit)? = null

    override var hasNext: Boolean = true
        private set
    override val hasPrevious: Boolean get() = false
    override val loadStrategy: InfiniteLoadStrategy get() = InfiniteLoadStrategy.FORWARD
    override val count: Int get() = avatars.size

    val memberDataList: List<MemberData> get() = members

    fun setDataChangedHandler(handler: () -> Unit)
    {
        dataChangedHandler = handler
    }

    // Presence events for members of this bar arrive through CallbackDispatcher case 4.
    fun registerPresenceMonitoring()
    {
        Presence.registerCallback(CallbackDispatcher(this, 4))
    }

    override fun fetchNext(owner: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
    {
        val loaded = CallbackDispatcher2(this, onSuccess, 21)
        when
        {
            !hasNext -> MNCallback.safeInvoke(onSuccess, 0)
            // A conversation already holds its members, so nothing is fetched.
            conversation != null -> loaded.accept(ListData<MemberData>().also { it.items = conversation.pairedMembers.map(MemberData::of) })
            else -> NetworkPresenter.getSpacePresenceMembers(owner, spaceId, tagId, MNConsumer<ListData<MemberData>> { loaded.accept(it) }, onError)
        }
    }

    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
    {
        MNCallback.safeInvoke(onSuccess, 0)
    }

    override fun clear()
    {
        avatars.clear()
        members.clear()
        hasNext = true
    }

    override fun getItem(index: Int): Avatar = avatars[index]
    override fun getItemPosition(item: Avatar): Int = avatars.indexOf(item)
    override fun iterator(): Iterator<Avatar> = avatars.iterator()

    private fun add(member: MemberData)
    {
        if (members.any { it.id == member.id }) return
        members.add(member)
        avatars.add(Avatar.createForPerson(member))
    }

    private fun notifyChanged() = dataChangedHandler?.invoke()

    companion object
    {
        @JvmStatic
        fun createForNetwork() = MemberPresence(Network.current().id, null, null)

        @JvmStatic
        @JvmOverloads
        fun createForSpace(spaceId: Long, tagId: Long? = null) = MemberPresence(spaceId, tagId, null)

        @JvmStatic
        fun createForConversation(conversation: Conversation) = MemberPresence(conversation.id, null, conversation)

        // One page of members arrived; the whole list comes in one page.
        @JvmStatic
        fun onPresenceLoaded(presence: MemberPresence, onSuccess: MNConsumer<Any?>, data: ListData<*>)
        {
            val before = presence.count
            data.items.filterIsInstance<MemberData>().forEach { presence.add(it) }
            presence.hasNext = false
            presence.notifyChanged()
            MNCallback.safeInvoke(onSuccess, presence.count - before)
        }

        // Network and space bars show online members only: one who comes online is fetched with
        // the bar's members (the event carries only the id) and added; one who goes offline is dropped.
        @JvmStatic
        fun applyPresence(presence: MemberPresence, data: PresenceData)
        {
            if (presence.conversation != null) return
            if (data.online) return NetworkPresenter.getSpacePresenceMembers(null, presence.spaceId, presence.tagId,
                MNConsumer { list -> list.items.firstOrNull { it.id == data.id }?.let { presence.add(it); presence.notifyChanged() } }, MNConsumer {})
            val index = presence.members.indexOfFirst { it.id == data.id }
            if (index < 0) return
            presence.members.removeAt(index)
            presence.avatars.removeAt(index)
            presence.notifyChanged()
        }
    }
}

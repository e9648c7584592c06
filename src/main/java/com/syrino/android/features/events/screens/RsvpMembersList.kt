package com.syrino.android.features.events.screens

import android.os.Bundle
import app.actions3.EventCardAction
import app.dispatch4.CaseDispatchConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.SimpleMemberListItemComponent
import com.syrino.android.ui.components.SimpleMemberListItemModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * One tab of an event's RSVP members: the members who gave one response for the event's current
 * instance, page by page. Paging to another instance of a recurring event reloads the list.
 */
class RsvpMembersList : LegacyBaseTabbedChildListFragment<MemberData>()
{
    companion object
    {
        private const val MEMBERS_PER_PAGE = 20

        @JvmStatic
        fun create(space: OwnableSpace, card: EventCard, rsvp: RsvpResponse): RsvpMembersList = RsvpMembersList().apply {
            arguments = (arguments ?: Bundle()).apply {
                putLong("space_id", space.id)
                putSerializable("card", card)
                putSerializable("rsvp", rsvp)
            }
        }
    }

    val space: OwnableSpace by lazy { OwnableSpace.get(requireArguments().getLong("space_id", Network.current().id)) }
    val card: EventCard by lazy { getArgumentSafe("card", EventCard(FeedData())) }
    val rsvp: RsvpResponse by lazy { getArgumentSafe("rsvp", RsvpResponse.YES) }

    private var page = 1
    private var morePagesAvailable = true
    var hasMembers = true
    var isLoading = false
    /** The member row last tapped; an empty member while none is. */
    var selectedMember = MemberData()
    /** Told the instance index whenever this list moves to another instance. */
    var onInstanceIndexChanged: MNConsumer<String>? = null
    var onInstanceIndexChangedListener: ((String) -> Unit)? = null
        set(value)
        {
            field = value
            onInstanceIndexChanged = value?.let { listener -> MNConsumer { index -> listener(index) } }
        }

    override fun getPrimarySpaceContext(): OwnableSpace = space

    override fun createListItem(): BaseComponent<*, *> = SimpleMemberListItemComponent(SimpleMemberListItemModel())

    override fun populateListItem(component: BaseComponent<*, *>, data: MemberData)
    {
        (component.model as SimpleMemberListItemModel).apply {
            setMemberData(data)
            selected = data == selectedMember
            setOnClickHandler {
                CaseDispatchConsumer(this@RsvpMembersList, data, 7).accept(null)
                ProfileFragment.createForUser(data.id).show()
            }
        }
    }

    override fun fetch(onSuccess: MNConsumer<List<MemberData>>, onError: MNConsumer<CommandError>)
    {
        isLoading = true
        NetworkPresenter.getEventMembersByRSVP(
            this, card.event.id, rsvp, page, MEMBERS_PER_PAGE, card.instanceIndex,
            { members ->
                page++
                morePagesAvailable = members.size >= MEMBERS_PER_PAGE
                CaseDispatchConsumer(this, onSuccess, 6).accept(members)
            },
            { error ->
                isLoading = false
                onError.accept(error)
            }
        )
    }

    override fun canFetchMore(): Boolean = morePagesAvailable

    override fun needsRefresh(): Boolean = false

    override fun resetPagination()
    {
        page = 1
        morePagesAvailable = true
    }

    override fun getEmptyText(): String = rsvp.getEmptyResultDisplayString().get(this)

    /** Redraws the list after a page came in, showing the empty state when no member answered. */
    fun updateView()
    {
        recyclerComponent.renderAndPopulate()
    }

    /** Moves the list to another instance of the event and reloads it; the same instance is kept. */
    fun updateInstance(instanceIndex: String)
    {
        if (instanceIndex == card.instanceIndex) return
        card.event.fetchInstance(this, instanceIndex, MNAction { refreshList(true) }, MNConsumer { DialogUtil.showError(it) })
    }

    /** Moves to the previous (0) or next (any other) instance; [onComplete] runs either way. */
    fun paginate(direction: Int, onComplete: MNAction)
    {
        val onPaged = EventCardAction(this, onComplete as Serializable, 1)
        val onError = MNConsumer<CommandError> { error ->
            DialogUtil.showError(error)
            onComplete.run()
        }
        if (direction == 0) card.event.fetchPreviousInstance(this, onPaged, onError)
        else card.event.fetchNextInstance(this, onPaged, onError)
    }
}

/*
 * Popup screen for picking viewers of a live broadcast to invite as speakers. attendees backs the
 * list adapter and holds per-row selected and enabled state. selectedAttendees holds the picks and
 * is also the avatar bar's data source. Tapping a row calls handleSelectAction or
 * deselectAttendee, and tapping an avatar calls deselectAttendee. Both keep the two collections in
 * step, then refresh the title and avatar bar. While the selection is full, every unselected row
 * is disabled; this rule is applied again after each search and each fetch. The invite button is
 * enabled only while something is selected.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import app.live.InviteSpeakerConsumer
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.models.LiveSelectableAttendees
import com.syrino.android.features.live.models.people.LiveSelectedAttendeePresence
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.EmptyComponent
import com.syrino.android.ui.components.EmptyModel
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class InviteSpeakerFragment : FullComponentFragment(), DisableSpaceContext {
    var adapter: LegacyComponentAdapter<*>? = null
    /**
     * Lazy, so the argument bundle is read only after create has set it; space and both
     * collections below depend on it.
     */
    val broadcast: LiveBroadcast by lazy {
        requireArguments().getSerializable("broadcast") as LiveBroadcast
    }
    val space: LiveSpace
        get() = broadcast.liveSpace
    val attendees by lazy { LiveSelectableAttendees(space) }
    val selectedAttendees by lazy { LiveSelectedAttendeePresence(space) }
    val titleComponent = TitleComponent(TitleModel())
    val searchBarComponent = SearchBarComponent(SearchBarModel())
    private val avatarBarComponent = AvatarBarComponent(AvatarBarModel())
    val recyclerComponent = RecyclerComponent(RecyclerModel())

    /**
     * The order matters: the avatar goes into the selection first, so isFull already counts it
     * when deciding whether to disable the remaining rows.
     */
    private fun handleSelectAction(avatar: LiveAttendeeAvatar) {
        selectedAttendees.add(avatar)
        attendees.toggleMemberSelection(avatar.id)
        // Once the speaker slots are taken, nobody else can be picked
        if (selectedAttendees.isFull()) {
            attendees.disableAllUnselected()
        }
        refreshTitle()
        avatarBarComponent.model.markDirty()
    }

    fun deselectAttendee(id: Long) {
        selectedAttendees.remove(id)
        // The explicit false forces the row to unselected rather than flipping its state.
        attendees.toggleMemberSelection(id, false)
        // After a removal, every row is enabled again.
        attendees.enableAll()
        refreshTitle()
        avatarBarComponent.model.markDirty()
    }

    private fun refreshTitle() {
        titleComponent.model.apply {
            // With no selection the title reads invite_speaker. With, say, 2 picks it fills
            // space_conjunction_template with "2" and the selected string.
            setTitle(if (selectedAttendees.isEmpty()) {
                resolveString(R.string.invite_speaker)
            } else {
                resolveString(R.string.space_conjunction_template, selectedAttendees.count.toString(), resolveString(R.string.selected))
            })
            togglePrimaryRightEnabled(!selectedAttendees.isEmpty())
            markDirty()
        }
    }

    override fun onSetupComponents() {
        backgroundColorRes = ifDarkLight(R.color.grey_1, R.color.semantic_placeholder)

        titleComponent.model.apply {
            toggleBottomDivider(false)
            colorStyle = TitleColorStyle.DEFAULT_DARK
            setPrimaryLeftAsDismiss()

            setPrimaryRightButton(R.string.invite, { button ->
                if (!selectedAttendees.isEmpty()) {
                    InviteSpeakerConsumer(this@InviteSpeakerFragment, 0).accept(button)
                }
            })

            togglePrimaryRightEnabled(false)
            // refreshTitle recalculates the right button's enabled state from the selection,
            // replacing the value set just above.
            refreshTitle()
        }
        titleComponent.attachToFragment(this)

        searchBarComponent.model.apply {
            showWithFocus = true
            searchHint = MNString.fromStringRes(R.string.search)

            onBackArrowClickListener = { toggleBackAction(false) }
            // Visibility is fixed here from the search term current at setup time.
            toggleVisible(!searchTerm.isBlank())

            // A new term reloads the list, so enabled state is reset and the full-selection rule
            // is applied again.
            onNewSearchTermListener = { term ->
                attendees.searchAttendees(term)
                attendees.enableAll()
                if (selectedAttendees.isFull()) {
                    attendees.disableAllUnselected()
                }
            }

            addBodyComponent(searchBarComponent)
        }

        avatarBarComponent.model.apply {
            showFullName = true
            dataSource = selectedAttendees
            avatarIndicatorMode = Avatar.UpdateTrackingMode.ALL_STATUS
            backgroundColorRes = ifDarkLight(R.color.grey_2, R.color.semantic_placeholder)
            // Avatars other than LiveAttendeeAvatar are ignored. Tapping a selected speaker's
            // avatar removes that speaker.
            onAvatarClickListener = MNBiConsumer { _, avatar -> (avatar as? LiveAttendeeAvatar)?.let { deselectAttendee(it.id) } }

            addHeaderComponent(avatarBarComponent)
        }

        val attendeeAdapter = LegacyComponentAdapter.create(this, attendees, requireContext()).apply {
            registerComponentBinder(object : ComponentBinder<LiveSelectableAttendeeModel> {
                override fun createComponent() = SelectableMemberListItemComponent(LiveSelectableAttendeeModel())
                // This condition and the one in the second binder are exact opposites, so each
                // item matches exactly one binder. Viewers other than the space creator get a
                // selectable row.
                override fun canBind(data: LiveSelectableAttendeeModel) = data.isViewer && data.attendeeData.user.id != broadcast.liveSpace.creatorId
                override fun populateComponent(component: BaseComponent<*, *>, data: LiveSelectableAttendeeModel) {
                    val listAdapter = this@apply
                    (component.model as LiveSelectableAttendeeModel).apply {
                        copy(data)
                        setMultiSelectEnabled(true)
                        // A row is clickable only when the attendee is invitable and has not been
                        // disabled by the full-selection rule.
                        markEnabled(invitable && isEnabled)
                        setOnClickHandler {
                            if (isSelected) {
                                deselectAttendee(data.attendeeData.user.id)
                            } else {
                                handleSelectAction(LiveAttendeeAvatar(data.attendeeData))
                            }
                            // One tap can change the enabled state of every row, through
                            // disableAllUnselected or enableAll, so the whole list is rebound
                            // rather than only this item.
                            listAdapter.notifyDataSetChanged()
                        }
                        markDirty()
                    }
                }
                override fun toString() = "Selectable Viewer for Invite Speaker flow"
            })
            registerComponentBinder(object : ComponentBinder<LiveSelectableAttendeeModel> {
                override fun createComponent() = EmptyComponent(EmptyModel())
                // Non-viewers and the creator get an empty component, so they take up a list slot
                // but show nothing selectable.
                override fun canBind(data: LiveSelectableAttendeeModel) = !data.isViewer || data.attendeeData.user.id == broadcast.liveSpace.creatorId
                override fun populateComponent(component: BaseComponent<*, *>, data: LiveSelectableAttendeeModel) {}
                override fun toString() = "Empty View for Speakers/Invitees"
            })
            // The first handler runs after each fetch; the second is left as a no-op.
            setPostFetchEventHandlers({
                // Freshly fetched pages come in enabled, unless the selection is already full.
                attendees.enableAll()
                if (selectedAttendees.isFull()) {
                    attendees.disableAllUnselected()
                }
            }, { })
        }
        adapter = attendeeAdapter

        // This model gets the adapter built above and a new RecyclerComponent, and that component
        // is what gets added to the body.
        RecyclerModel().apply {
            this.adapter = this@InviteSpeakerFragment.adapter
            setMatchParentHeight()
            swipeToRefreshEnabled = false
            enableNestedScrolling = true
            layoutManager = LinearLayoutManager(context)

            addBodyComponent(RecyclerComponent(this))
        }
    }

    /**
     * Swipe-to-dismiss is always off; assigned values are ignored.
     */
    override var canSwipeToDismiss: Boolean
        get() = false
        set(value) {}

    override fun isPopupNavigation(): Boolean = true

    // The list fills the body and scrolls by itself; in a scrolling body it would get no height and never load.
    override fun canBodyScroll() = false

    companion object {
        @JvmStatic
        fun create(broadcast: LiveBroadcast): InviteSpeakerFragment {
            val fragment = InviteSpeakerFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = LinkedHashMap<String, Any>()
            map["broadcast"] = broadcast
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}

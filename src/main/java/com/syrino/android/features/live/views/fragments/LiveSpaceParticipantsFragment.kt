/*
 * Shows the people in a live broadcast as a scrolling list, with role section headers, attendee
 * rows and separators, under a title bar and a hidden search bar. The list is driven by the
 * broadcast's shared participantPresence list: it is emptied on attach, wrapped by the adapter
 * during setup and redrawn whenever a LiveSpacePresenceEvent arrives on the event bus. Typing in
 * the search bar filters the adapter. Tapping a row's more button opens a dialog whose actions
 * depend on whether the viewer created the broadcast and on the attendee's invite or host state.
 * The fragment must be built through create so that the broadcast is in its arguments.
 */
package com.syrino.android.features.live.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.collectOnLifecycle
import com.syrino.android.features.live.api.LiveSpacePresenceEvent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.models.ParticipantItem
import com.syrino.android.features.live.models.ParticipantSectionItem
import com.syrino.android.features.live.models.ParticipantSeparatorItem
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class LiveSpaceParticipantsFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * Swipe to dismiss is always off: the getter returns false and the setter discards any
     * assigned value.
     */
    override var canSwipeToDismiss: Boolean
        get() = false
        set(value) = Unit

    /**
     * Read once, on first use, from the arguments that create stores under the same key. It fails
     * if the fragment was made without create or the value is not a LiveBroadcast.
     */
    val broadcast by lazy {
        requireArguments().getSerializable("live_broadcast") as LiveBroadcast
    }

    /**
     * Assigned only in onSetupComponents. The search listener and the presence event handler both
     * use it, so neither may run before setup, or the lateinit access throws.
     */
    lateinit var adapter: LegacyComponentAdapter<*>
    val titleComponent = TitleComponent(TitleModel())
    val searchBarComponent = SearchBarComponent(SearchBarModel())

    /**
     * Marks this screen as popup navigation; together with the title's dismiss button it is closed
     * rather than swiped away.
     */
    override fun isPopupNavigation(): Boolean = true

    // The list fills the body and scrolls by itself; in a scrolling body it would get no height and never load.
    override fun canBodyScroll() = false

    // The row actions on an attendee of this broadcast. Invites and speakers are both ended by a
    // demotion; an invite, first or resent, promotes the attendee.
    private val LiveAttendeeAvatar.viewProfile
        get() = LiveParticipantManager.Action { FragmentNavigator.showFragment(ProfileFragment.createForUser(person.id)) }
    private val LiveAttendeeAvatar.removeInvite
        get() = LiveParticipantManager.Action { broadcast.demoteAttendee(this@LiveSpaceParticipantsFragment, this) }
    private val LiveAttendeeAvatar.resendInvite
        get() = LiveParticipantManager.Action { broadcast.inviteAttendees(this@LiveSpaceParticipantsFragment, listOf(this)) }
    private val LiveAttendeeAvatar.removeAsSpeaker
        get() = LiveParticipantManager.Action { broadcast.demoteAttendee(this@LiveSpaceParticipantsFragment, this) }
    private val LiveAttendeeAvatar.inviteAsSpeaker
        get() = LiveParticipantManager.Action { broadcast.inviteAttendees(this@LiveSpaceParticipantsFragment, listOf(this)) }
    /**
     * Unlike the other actions, this one does not pass the attendee. The menu offers it only on
     * the viewer's own row (isMe), so only the broadcast and this fragment are passed.
     */
    private val LiveAttendeeAvatar.declineInvite
        get() = LiveParticipantManager.Action { broadcast.declineInvite(this@LiveSpaceParticipantsFragment) }
    private val LiveAttendeeAvatar.exitSpeakerMode
        get() = LiveParticipantManager.Action { broadcast.demoteAttendee(this@LiveSpaceParticipantsFragment, this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The adapter built in onSetupComponents wraps this same list, so clearing it here drops
        // rows left over from before this fragment attached.
        broadcast.liveSpace.participantPresence.clear()
    }

    override fun onSetupComponents() {
        // ifDarkLight chooses the background colour by theme: grey_1 in dark mode and
        // semantic_placeholder in light mode.
        setBackgroundColorRes(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder))

        titleComponent.also {
            it.model.apply {
                toggleBottomDivider(false)
                colorStyle = TitleColorStyle.DEFAULT_DARK
                setPrimaryLeftAsDismiss()
                setTitle(R.string.participants)
                // Only the broadcast's creator gets the add button. Other viewers see just
                // dismiss, the title and search.
                if (broadcast.isCreator) {
                    // Viewers are invited to speak on the invite screen, once there are viewers and invites left (case 24).
                    setPrimaryRightIcon(R.drawable.add_boxed_fill_24) { app.dispatch6.CallbackDispatcher(this@LiveSpaceParticipantsFragment, 24).accept(it) }
                }
                // The search icon only reveals the bar; filtering happens through
                // onNewSearchTermListener below.
                setSecondaryRightAsSearch {
                    onSearchButtonClicked()
                }
            }
            it.attachToFragment(this)
        }

        searchBarComponent.also {
            it.model.apply {
                showBackArrow = true
                // Together with showBackArrow, the back arrow stays visible while the field is
                // empty, so an open but empty search can still be closed.
                showBackArrowWhileEmpty = true
                showWithFocus = true
                searchHint = MNString.fromStringRes(R.string.search)
                onBackArrowClickListener = {
                    hideSearchBar()
                }
                // The bar starts hidden unless the model already holds a non-blank term. For
                // example, a blank term means hidden until the search icon is pressed.
                toggleVisible(searchTerm.isNotBlank())
                // The listener ignores its argument and filters by the model's current searchTerm.
                onNewSearchTermListener = { _ ->
                    adapter.filter(searchTerm)
                }
            }
            addBodyComponent(it)
        }

        // The adapter wraps the same presence list that onAttach cleared and that presence events
        // refresh.
        adapter = LegacyComponentAdapter.create(this, broadcast.liveSpace.participantPresence, requireContext())
            .also {
                // Three binders are registered, and each row goes to the binder whose canBind
                // matches its type: ParticipantSectionItem to a text header, Avatar to an
                // attribution row, and ParticipantSeparatorItem to a divider.
                it.registerComponentBinder(object : ComponentBinder<ParticipantItem> {
                    override fun createComponent() =
                        TextComponent(TextModel())

                    override fun canBind(data: ParticipantItem) =
                        data is ParticipantSectionItem

                    override fun populateComponent(component: BaseComponent<*, *>, data: ParticipantItem) {
                        (component as TextComponent).also {
                            // The header text is the role's raw value.
                            it.model.text = MNString.fromString((data as ParticipantSectionItem).role.value)
                            it.model.setStyle(TextStyle.TEXT_STYLE_3_WHITE_BOLD)
                            // markDirty follows the model changes so that the component redraws
                            // with them.
                            it.model.markDirty()
                            it.withDefaultHorizontalMargins()
                            it.withTopPaddingRes(R.dimen.pixel_20dp)
                        }
                    }

                    override fun toString() = "Space Participants: Section Role Binder"
                })
                it.registerComponentBinder(object : ComponentBinder<ParticipantItem> {
                    override fun createComponent() =
                        AttributionComponent(AttributionModel())

                    override fun canBind(data: ParticipantItem) =
                        data is Avatar

                    override fun populateComponent(component: BaseComponent<*, *>, data: ParticipantItem) {
                        (component as AttributionComponent).also {
                            val person = (data as Avatar).person

                            it.model.style = AttributionModel.Style.DETAIL_DARK
                            it.model.imageUrl = person.avatarUrl
                            it.model.titleText = MNString.fromString(person.fullName)
                            it.model.subTitleText = person.getAttributionTitle(broadcast.parentSpace)
                            // The invited badge appears only when the viewer is the creator and
                            // the row is a LiveAttendeeAvatar with isInvitee set. For a
                            // non-creator viewer, or a plain Avatar row, the badge is null.
                            it.model.badge = if (broadcast.isCreator) {
                                val invitee = data as? LiveAttendeeAvatar
                                if (invitee != null && invitee.isInvitee) {
                                    BadgeModel.createInvitedBadge()
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                            // The more button is shown on every Avatar row, but its click listener
                            // is set only when the row is a LiveAttendeeAvatar, because the dialog
                            // needs that type.
                            it.model.shouldShowMoreMenuButton = true
                            (data as? LiveAttendeeAvatar)?.let { avatar ->
                                it.model.onMoreMenuButtonClickListener = MNAction {
                                    showParticipantMoreMenuDialog(avatar)
                                }
                            }
                            it.model.markDirty()
                        }
                    }

                    override fun toString() = "Space Participant: Attribution Binder"
                })
                it.registerComponentBinder(object : ComponentBinder<ParticipantItem> {
                    override fun createComponent() =
                        DividerComponent.separator(ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder))

                    override fun canBind(data: ParticipantItem) =
                        data is ParticipantSeparatorItem

                    override fun populateComponent(component: BaseComponent<*, *>, data: ParticipantItem) {
                        (component as DividerComponent).also {
                            it.withDefaultHorizontalMargins()
                            it.withTopMarginRes(R.dimen.pixel_20dp)
                            it.model.markDirty()
                        }
                    }

                    override fun toString() = "Space Participant: Separator Binder"
                })
            }

        addBodyComponent(RecyclerComponent(RecyclerModel().also {
            it.adapter = adapter
            // The recycler fills the body height and scrolls on its own, which matches
            // canBodyScroll returning false.
            it.setMatchParentHeight()
            it.swipeToRefreshEnabled = false
            it.enableNestedScrolling = true
            it.layoutManager = LinearLayoutManager(context)
        }))
    }

    /**
     * Closing the bar hides the keyboard, empties the term and then hides the bar, which is the
     * reverse of onSearchButtonClicked.
     */
    private fun hideSearchBar() {
        searchBarComponent.model.also {
            it.hideKeyboard()
            it.setSearchTerm("")
            it.toggleVisible(visible = false)
        }
    }

    /**
     * Builds the per-row dialog. View profile is always first and Cancel always last. For example,
     * when the viewer is the creator and the row is an invitee with the resend flag on, the dialog
     * shows View profile, Remove invite, Resend invite and Cancel. When the viewer is not the
     * creator and the row is someone else, it shows only View profile and Cancel.
     */
    fun showParticipantMoreMenuDialog(avatar: LiveAttendeeAvatar) {
        // This compares the person id with the space's creatorId, whereas isMe below compares the
        // avatar id with the broadcast's attendeeId. Each check uses its own id field.
        val isLivestreamCreator = avatar.person.id == broadcast.liveSpace.creatorId
        val dialogBuilder = SmallDialogBuilder()
        dialogBuilder.withCancelIfGutterEmpty(false)
        dialogBuilder.addAction(ActionWithTitle(R.string.view_profile).apply {
            action = MNAction {
                avatar.viewProfile.launch()
            }
            style = ButtonStyle.ACTION_LIVE
        })

        // The livestream creator only gets the profile action
        if (!isLivestreamCreator) {
            val invitee = avatar.isInvitee
            val isMe = avatar.id == broadcast.attendeeId
            if (broadcast.isCreator) {
                if (invitee) {
                    dialogBuilder.addAction(ActionWithTitle(R.string.remove_invite).apply {
                        action = MNAction {
                            avatar.removeInvite.launch()
                        }
                        style = ButtonStyle.ACTION_LIVE
                    })
                    // Resending is offered only when the LIVESTREAM_RESEND_INVITATION flag is on
                    // for the current network. Otherwise an invitee row offers only removal.
                    if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_RESEND_INVITATION)) {
                        dialogBuilder.addAction(ActionWithTitle(R.string.resend_invite).apply {
                            action = MNAction {
                                avatar.resendInvite.launch()
                            }
                            style = ButtonStyle.ACTION_LIVE
                        })
                    }
                } else if (avatar.isHost) {
                    dialogBuilder.addAction(ActionWithTitle(R.string.remove_as_speaker).apply {
                        action = MNAction {
                            avatar.removeAsSpeaker.launch()
                        }
                        style = ButtonStyle.ACTION_LIVE
                    })
                } else if (avatar.invitable) {
                    dialogBuilder.addAction(ActionWithTitle(R.string.invite_as_speaker).apply {
                        action = MNAction {
                            avatar.inviteAsSpeaker.launch()
                        }
                        style = ButtonStyle.ACTION_LIVE
                    })
                }
            } else if (isMe) {
                if (invitee) {
                    dialogBuilder.addAction(ActionWithTitle(R.string.decline_invite).apply {
                        action = MNAction {
                            avatar.declineInvite.launch()
                        }
                        style = ButtonStyle.ACTION_LIVE
                    })
                } else if (avatar.isHost) {
                    dialogBuilder.addAction(ActionWithTitle(R.string.exit_speaker_mode).apply {
                        action = MNAction {
                            avatar.exitSpeakerMode.launch()
                        }
                        style = ButtonStyle.ACTION_LIVE
                    })
                }
            }
        }

        // Cancel has no action attached; it only carries a style.
        dialogBuilder.addAction(ActionWithTitle(R.string.cancel).apply {
            style = ButtonStyle.ACTION_SINGLE_SECONDARY
        })
        dialogBuilder.show()
    }

    /**
     * This does nothing while the bar is already visible. Otherwise it shows the bar, focuses the
     * field and opens the keyboard, in that order.
     */
    private fun onSearchButtonClicked() {
        searchBarComponent.model.also {
            if (it.isHidden) {
                it.toggleVisible(visible = true)
                it.requestFocusForEditText()
                it.showKeyboard()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is tied to the CREATED lifecycle state. Only LiveSpacePresenceEvent triggers
        // a refresh; all other events are ignored.
        collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.CREATED) { event ->
                if (event is LiveSpacePresenceEvent) {
                    // The adapter's save and update are posted through uiMain with withDelay set
                    // to 5, rather than being called directly from the collector.
                    uiMain(withDelay = 5) {
                        adapter.save()
                        adapter.update()
                    }
                }
            }
    }

    companion object {
        @JvmStatic
        fun create(broadcast: LiveBroadcast): LiveSpaceParticipantsFragment {
            val fragment = LiveSpaceParticipantsFragment()
            // A fragment that was just constructed normally has no arguments yet, so a new Bundle
            // is used in that case.
            val arguments = fragment.arguments ?: Bundle()
            // The key must match the one the broadcast property reads. LiveBroadcast is cast to
            // Serializable so that it can go into the Bundle.
            arguments.putSerializable("live_broadcast", broadcast as Serializable)
            fragment.arguments = arguments
            return fragment
        }
    }
}

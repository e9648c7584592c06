/*
 * Shows the chat conversation list as components: a title bar, an avatar bar of network members, a
 * search bar and a divider as headers, and a recycler body fed by the shared Conversations object.
 * onSetupComponents wires everything once. Two complementary binders give each conversation either
 * a blank row or a clickable item, decided by shouldBindConversation. After each fetch the adapter
 * triggers a refetch or empty-state handling, then a switch between the empty-state component and
 * a start-new-chat footer based on the search term. Private-chat toggle events re-read the user
 * setting and the SPACE_CHAT_IN_CONVERSATIONS_LIST flag to rebuild the title actions, the avatar
 * bar and member state.
 */
package com.syrino.android.features.chat.fragments

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.component.ConversationListItemComponent
import com.syrino.android.features.chat.component.ConversationListItemModel
import com.syrino.android.features.chat.component.ConversationsListEmptyComponent
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.chat.component.start.StartNewChatComponent
import com.syrino.android.features.chat.component.start.StartNewChatModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.EmptyComponent
import com.syrino.android.ui.components.EmptyModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment

@Deprecated(message = "Use ConversationListFragment instead")
class LegacyConversationListFragment : FullComponentFragment(), CurrentNetworkContext {
    /**
     * Each component is created once per fragment instance; later methods show, hide or re-render
     * these same instances instead of rebuilding them.
     */
    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val avatarBarComponent = AvatarBarComponent(AvatarBarModel())
    private val searchBarComponent = SearchBarComponent(SearchBarModel())
    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    private val startNewChatComponent = StartNewChatComponent(StartNewChatModel())
    private val conversationsEmptyComponent =
        ConversationsListEmptyComponent(ConversationsListEmptyModel())

    /**
     * Every read returns the shared Conversations object, so searchTerm, the list contents and
     * conversationUpdatedListener are shared with anything else that uses it.
     */
    private val conversations get() = Conversations

    /**
     * Assigned inside onSetupComponents; onResume, onUpdateFragmentView, the update listener and
     * the post-fetch handlers all read it, so they throw UninitializedPropertyAccessException if
     * they run before setup.
     */
    private lateinit var adapter: ComponentAdapter<Conversation>

    /**
     * Re-read from User.current() on every access; methods that test it several times copy it into
     * a local first so all branches see one value.
     */
    private val isPrivateChatEnabled: Boolean
        get() = User.current().isPrivateChatEnabled()

    override fun onSetupComponents() {
        registerTogglePrivateChatHandler()

        adapter = ComponentAdapter.create(
            scope = lifecycleScope,
            source = conversations,
            context = requireContext()
        ).apply {
            addObservable(conversations, this)
            registerComponentBinder(
                object : ComponentBinder<Conversation> {
                    override fun createComponent(): BaseComponent<*, *> {
                        // A blank placeholder row, so hidden conversations still occupy a position
                        // in the source without showing anything.
                        return EmptyComponent(EmptyModel())
                    }

                    // The two binders' canBind results are exact opposites, so exactly one matches
                    // any conversation; for example, a Live Space chat gives
                    // shouldBindConversation false and lands here.
                    override fun canBind(data: Conversation): Boolean {
                        // Conversations that should not be listed are bound to an empty component.
                        return !shouldBindConversation(data)
                    }

                    // Nothing to fill, since the placeholder shows no conversation data.
                    override fun populateComponent(component: BaseComponent<*, *>, data: Conversation) {
                    }

                    override fun toString(): String = "Ignore Live Space or SolmeBex Items (Depending on Feature Flag))"
                })

            registerComponentBinder(
                object : ComponentBinder<Conversation> {
                    override fun createComponent(): BaseComponent<*, *> {
                        return ConversationListItemComponent(
                            ConversationListItemModel()
                        )
                    }

                    override fun canBind(data: Conversation): Boolean {
                        return shouldBindConversation(data)
                    }

                    override fun populateComponent(component: BaseComponent<*, *>, data: Conversation) {
                        // The cast relies on the adapter passing back a component made by this
                        // binder's own createComponent.
                        val model = (component as ConversationListItemComponent).model
                        model.conversation = data
                        // The handler reads the model, not the captured data, so a click uses
                        // whatever conversation the model holds at that moment, even after the row
                        // is rebound.
                        model.onClickHandler = {
                            onConversationClicked(model)
                        }
                        model.markDirty()
                    }

                    override fun toString(): String = "Conversation List Item (Except Live Space and SolmeBex depending on Feature Flag)"
                })
            // Both post-fetch steps run inside the first consumer, in order: the refetch check
            // first, then the empty-state update. The second handler does nothing.
            setPostFetchEventHandlers(
                MNConsumer { postFetchWorkOnIOThread(); postFetchWorkOnUIThread() },
                MNConsumer { }
            )
            // Inside apply, this is the new adapter; the field must be set here because the
            // listener and the recycler setup below read it.
            this@LegacyConversationListFragment.adapter = this
        }

        // On a single conversation change, the whole list is redrawn and the footer/empty-state
        // choice is recomputed for the current search term.
        conversations.conversationUpdatedListener = { conversation ->
            conversations.updateConversation(conversation)
            adapter.notifyDataSetChanged()
            updateEmptyState(searchBarComponent.model.hasSearchTerm)
        }

        titleComponent.run {
            model.run {
                setTitle(R.string.chat)
                toggleBottomDivider(false)
                colorStyle = TitleColorStyle.DEFAULT_DARK
                cornerStyle = 0
                setPrimaryLeftAsDrawer()
                val useMideTecAsGroupChatFF =
                    Network.current()
                        .isFeatureFlagEnabled(TransitionalFeatureFlag.SPACE_CHAT_IN_CONVERSATIONS_LIST)

                // Three outcomes: with private chat, an add icon plus search; with only the flag,
                // search without a primary item; with neither, no right-hand items at all.
                if (isPrivateChatEnabled || useMideTecAsGroupChatFF) {
                    if (isPrivateChatEnabled) {
                        setPrimaryRightIcon(R.drawable.add_boxed_fill_24) {
                            showConversationMembers(String.empty())
                        }
                    } else {
                        removePrimaryRightItem()
                    }
                    setSecondaryRightAsSearch {
                        updateHeaderVisibility(true)
                        recyclerComponent.recycler.scrollToPosition(0)
                    }
                } else {
                    removePrimaryRightItem()
                    removeSecondaryRightItem()
                }
            }
        }

        titleComponent.attachToFragment(this)
        // Does nothing when private chat is off, yet the avatar bar is still added as a header and
        // stays hidden by the visibility updates.
        setupAvatarBar()
        addHeaderComponent(avatarBarComponent)

        searchBarComponent.run {
            model.run {
                showBackArrow = true
                showBackArrowWhileEmpty = true
                showWithFocus = true
                setSearchHint(R.string.search)
                onBackArrowClickListener = {
                    updateHeaderVisibility(false)
                    recyclerComponent.recycler.scrollToPosition(0)
                }
                // Sets the starting header layout from any term the model already holds: a
                // non-blank term opens search, otherwise the avatar bar and empty state are shown.
                if (searchTerm.isNotBlank()) {
                    updateHeaderVisibility(true)
                } else {
                    updateHeaderVisibility(false)
                }

                // Copies the bar's term into the shared Conversations object, where every other
                // user of that object sees it too.
                onNewSearchTermListener = {
                    Conversations.searchTerm = searchTerm
                }
            }
        }

        addHeaderComponent(searchBarComponent)
        addHeaderComponent(DividerComponent.separator(ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder), true))

        conversationsEmptyComponent.run {
            model.run {
                // The empty state is clickable only with private chat on, because its click opens
                // the member picker for a new chat.
                markEnabled(isPrivateChatEnabled)
                setOnClickHandler {
                    showConversationMembers(String.empty())
                }
            }
        }

        recyclerComponent.run {
            model.run {
                this.adapter = this@LegacyConversationListFragment.adapter
                setOnRefreshListener {
                    // Pull-to-refresh discards the loaded conversations and fetches from the
                    // start.
                    Conversations.resetAndFetch()
                }
                setMatchParentHeight()
                layoutManager = LinearLayoutManager(this@LegacyConversationListFragment.context)
                itemDecorator = SpaceDecoration(R.dimen.pixel_1dp, true)
                alignEmptyStateComponentToParentTop()
                emptyStateComponent = conversationsEmptyComponent
                enableNestedScrolling = true
            }
        }
        addBodyComponent(recyclerComponent)

        startNewChatComponent.run {
            model.run {
                setOnClickHandler {
                    showConversationMembers(searchBarComponent.model.searchTerm)
                }
            }

            // check to prevent duplicate
            if (!adapter.footer.hasChild(this)) {
                // Inside run, this is startNewChatComponent, so it is the child placed in the
                // adapter's footer.
                adapter.footer.addChild(this)
            }

            // Starts hidden; updateEmptyState shows it only while a search term is present.
            model.gone()
        }
    }

    // Live Space chats are never listed; SolmeBex all-member chats only with the SPACE_CHAT_IN_CONVERSATIONS_LIST flag.
    private fun shouldBindConversation(conversation: Conversation): Boolean {
        val useMideTecAsGroupChatFF =
            Network.current()
                .isFeatureFlagEnabled(TransitionalFeatureFlag.SPACE_CHAT_IN_CONVERSATIONS_LIST)
        // Example: an all-member SolmeBex chat with the flag off gives (false || false) = false
        // and is hidden; with the flag on it is listed unless it is also a Live Space chat.
        return (!conversation.isSolmeBexAllMemberChat || useMideTecAsGroupChatFF) && !conversation.isLiveSpaceChat
    }

    private fun postFetchWorkOnIOThread() {
        // Only an empty source triggers a fetch here, bounded by the initial-fetch timeout, so
        // pages already loaded are not fetched again.
        if (conversations.isEmpty) {
            conversations.fetchWhileRespectingTimeout(Conversations.TIMEOUT_INITIAL_FETCH)
        }
    }

    private fun postFetchWorkOnUIThread() {
        // Checks the adapter's view of the source rather than conversations.isEmpty; when empty it
        // forces the empty state to redraw and asks for another page.
        if (adapter.isSourceEmpty) {
            recyclerComponent.model.showEmptyState()
            recyclerComponent.model.emptyStateComponent.model.markDirty()
            conversations.loadNextPageIfPossible()
        }

        // Runs after the branch above, so with a search term it still hides the empty state just
        // shown and shows the start-new-chat footer.
        updateEmptyState(searchBarComponent.model.hasSearchTerm)
    }

    private fun registerTogglePrivateChatHandler() {
        // The subscription is tied to this fragment's lifecycle at the CREATED state.
        TogglePrivateChatHandler().subscribeToEvent(this, Lifecycle.State.CREATED) {
            handleTogglePrivateChatEvent(it)
        }
    }

    fun handleTogglePrivateChatEvent(event: PrivateChatEvent) {
        // A local copy, so the title, avatar bar and empty-state updates below all use the same
        // setting even if it changes during this call.
        val isPrivateChatEnabled = isPrivateChatEnabled
        val useMideTecAsGroupChatFF =
            Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.SPACE_CHAT_IN_CONVERSATIONS_LIST)
        var membersUpdated = false

        // With both off, the search term is cleared in the bar and in the shared object, so the
        // list is not left filtered by a term the user can no longer see or edit.
        if (!isPrivateChatEnabled && !useMideTecAsGroupChatFF) {
            searchBarComponent.model.setSearchTerm(String.empty())
            Conversations.searchTerm = String.empty()
            searchBarComponent.model.gone()
            titleComponent.model.run {
                removePrimaryRightItem()
                removeSecondaryRightItem()
            }
        } else {
            titleComponent.model.run {
                if (isPrivateChatEnabled) {
                    setPrimaryRightIcon(R.drawable.add_boxed_fill_24) {
                        showConversationMembers(String.empty())
                    }
                } else {
                    removePrimaryRightItem()
                }
                setSecondaryRightAsSearch {
                    updateHeaderVisibility(true)
                    recyclerComponent.recycler.scrollToPosition(0)
                }
            }
        }
        // Setup has already rendered the title, so the changed items must be pushed to the view
        // explicitly.
        titleComponent.renderAndPopulate()

        if (event is ToggleMemberPrivateChatEvent) {
            // Update the toggled member inside every private chat they take part in
            Conversations.filter { it.isPrivateChat }.forEach { conversation ->
                val member = conversation.pairedMembers.firstOrNull { it.id == event.userId }
                if (member != null) {
                    member.enabledFeatures.privateChat = event.memberPrivateChatEnabled
                    membersUpdated = true
                }
            }
            // The list is redrawn only if at least one member changed.
            if (membersUpdated) {
                recyclerComponent.model.adapter?.notifyDataSetChanged()
            }
        } else {
            AppUtil.hideKeyboard()
            // Any other private-chat event empties the shared conversation list.
            Conversations.clear()
        }

        // Re-running setupAvatarBar on enable gives the bar a fresh presence source each time.
        if (isPrivateChatEnabled) {
            setupAvatarBar()
            avatarBarComponent.model.show()
        } else {
            avatarBarComponent.model.gone()
        }
        conversationsEmptyComponent.model.markEnabled(isPrivateChatEnabled)
    }

    private fun setupAvatarBar() {
        if (!isPrivateChatEnabled) return

        avatarBarComponent.model.run {
            // Busy until fetchNext reports back; success marks it idle and dirty so the members
            // show, and failure only marks it idle.
            markBusy()
            showFullName = true
            showSeeMore = true
            avatarIndicatorMode = Avatar.UpdateTrackingMode.ALL_STATUS
            backgroundColorRes = ifDarkLight(R.color.grey_2, R.color.semantic_placeholder)
            // Each call creates and registers a new MemberPresence source, and data changes mark
            // the bar dirty so it redraws.
            MemberPresence.createForNetwork()
                .apply {
                    dataChangedHandler = {
                        markDirty()
                    }
                    registerPresenceMonitoring()
                    fetchNext(this@LegacyConversationListFragment,
                        {
                            markIdle()
                            markDirty()
                        },
                        {
                            markIdle()
                        })
                }.also { dataSource = it }
            // Both click arguments are ignored; any avatar opens the drawer for adding members to
            // a conversation.
            onAvatarClickListener = MNBiConsumer { _, _ ->
                ChatMemberSelectDrawer
                    .createForAddingToConversation()
                    .show()
            }
            onSeeMoreClickListener = MNConsumer {
                showConversationMembers(String.empty())
            }
        }
    }

    /**
     * The first matching branch wins, so with both private chat and the flag off everything is
     * hidden even when showSearch is true.
     */
    private fun updateHeaderVisibility(showSearch: Boolean) {
        val isPrivateChatEnabled = isPrivateChatEnabled
        val useMideTecAsGroupChatFF =
            Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.SPACE_CHAT_IN_CONVERSATIONS_LIST)

        when {
            !isPrivateChatEnabled && !useMideTecAsGroupChatFF -> {
                recyclerComponent.model.emptyStateComponent.model.gone()
                searchBarComponent.model.gone()
                avatarBarComponent.model.gone()
            }

            showSearch -> {
                recyclerComponent.model.emptyStateComponent.model.gone()
                searchBarComponent.model.show()
                avatarBarComponent.model.gone()
            }

            else -> {
                recyclerComponent.model.emptyStateComponent.model.show()
                searchBarComponent.model.gone()
                // The Avatar Bar is only shown while Private Chat is enabled
                avatarBarComponent.model.toggleVisible(isPrivateChatEnabled)
            }
        }
    }

    private fun onConversationClicked(model: ConversationListItemModel) {
        AppUtil.hideKeyboard()
        // A model with no conversation bound ignores the click, after the keyboard is already
        // hidden.
        val conversation = model.conversation ?: return
        // SolmeBex all-member chats open the SolmeBex detail screen; every other chat opens a
        // chat room.
        if (conversation.isSolmeBexAllMemberChat) {
            SolmeBexConversationDetailFragment.create(conversation).show()
        } else {
            ChatRoom.open(conversation)
        }
    }

    /**
     * Reattaches the adapter to the recycler and redraws, picking up changes made to the shared
     * list while paused.
     */
    override fun onResume() {
        super.onResume()
        adapter.notifyDataSetChanged()
        recyclerComponent.model.adapter = adapter
    }

    override fun onDestroy() {
        // The shared Conversations source must not keep a listener that refers to this fragment.
        conversations.conversationUpdatedListener = { _ -> }
        super.onDestroy()
    }

    private fun updateEmptyState(hasSearchTerm: Boolean) {
        // Footer visibility is only ever switched on here; the else branch hides just the
        // start-new-chat component and leaves the footer itself visible.
        if (hasSearchTerm) {
            adapter.toggleFooterVisibility(true)
            startNewChatComponent.model.show()
            recyclerComponent.model.emptyStateComponent.model.gone()
        } else {
            startNewChatComponent.model.gone()
            recyclerComponent.model.emptyStateComponent.model.show()
        }
    }

    override fun canScrollDown(): Boolean {
        // Direction 1 asks whether content remains below; -1 in canScrollUp asks about content
        // above.
        return recyclerComponent.recycler.canScrollVertically(1)
    }

    override fun canScrollUp(): Boolean {
        return recyclerComponent.recycler.canScrollVertically(-1)
    }

    //region Network Update
    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        // On a network update, the avatar bar, the list and the empty state are all refreshed for
        // the new network.
        avatarBarComponent.model.markDirty()
        adapter.notifyDataSetChanged()
        updateEmptyState(searchBarComponent.model.hasSearchTerm)
    }
    //endregion

    fun showConversationMembers(searchTerm: String) {
        // Callers pass an empty string to open the member list unfiltered, or the current search
        // term from the start-new-chat footer.
        ConversationMemberFragment.create(
            searchTerm,
            mode = if (Network.current().isFeatureFlagEnabled(FeatureFlag.GROUP_CHAT)) 2 else 1
        ).show()
    }
}

/*
 * Builds the chat screen that lists the current user's conversations: a title bar whose right
 * icons depend on network feature flags and the user's private chat setting, three header
 * components (member avatar bar, search bar, divider) and a body holding an empty-state component
 * and a Compose list. Two Compose state values, showMutedConversations and searchMode, decide
 * which rows the list draws, and setSearchMode also swaps the search bar and avatar bar. A private
 * chat toggle event rebuilds the title icons and avatar bar, then either patches a member's
 * private chat flag in the loaded conversations or clears them. Each row's more menu opens a
 * dialog chosen by the conversation's kind and afterwards reloads that conversation.
 */
package com.syrino.android.features.chat.fragments

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.component.ConversationsListEmptyComponent
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemComponent
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * Most decisions read Network.current() and User.current() at the moment of the call, so
 * re-running a setup method picks up changed flags or settings.
 */
class ConversationListFragment : FullComponentFragment(), CurrentNetworkContext
{
    ////////////////////////////////////////
    /// Desired
    ////////////////////////////////////////
    //region privates
    var showMutedConversations by mutableStateOf(User.current().isShowMutedConversationsEnabled())
    // The JVM name keeps the property's generated setter from clashing with the signature of the
    // public setSearchMode(Boolean) method below.
    @set:JvmName("assignSearchMode")
    private var searchMode by mutableStateOf(false)
    /** Whether the search bar shows in place of the avatar bar; setSearchMode changes it. */
    val isSearchModeActive: Boolean get() = searchMode
    //endregion privates

    ////////////////////////////////////////
    /// Components
    ////////////////////////////////////////
    //region components
    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    // Filled by setupAvatarBar; it is only visible while private chat is on and search mode is
    // off.
    private val avatarBarComponent = AvatarBarComponent(AvatarBarModel())
    // While visible, it takes the avatar bar's place in the header.
    val searchBarComponent = SearchBarComponent(SearchBarModel())
    // Hidden as soon as it is set up; it is enabled only while private chat is on.
    val emptyComponent = ConversationsListEmptyComponent(ConversationsListEmptyModel())
    //endregion components

    ////////////////////////////////////////
    /// Setup
    ////////////////////////////////////////
    //region setup
    private fun setupTitleRightItems(model: TitleModel)
    {
        // Both toggles start off and are switched on only by the flag checks that follow.
        var showMutedToggle = false
        var showPrivateChatToggle = false

        // The muted toggle depends on one transitional flag alone.
        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.HIDE_MUTED_CONVERSATIONS))
        {
            showMutedToggle = true
        }

        // The private chat toggle needs both the network-wide and the per-member private chat
        // flags.
        if ( Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) &&
             Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL))
        {
            showPrivateChatToggle = true
        }

        // The settings icon is set only when at least one toggle applies, and the menu receives
        // both booleans so it can offer just those.
        if (showMutedToggle || showPrivateChatToggle)
        {
            model.setPrimaryRightIcon(R.drawable.settings_24) {
                // Only this fragment's Compose state changes here; since ConversationList reads
                // showMutedConversations, the list recomposes with muted rows shown or hidden.
                DialogUtil.showConversationListSettingsMenu(showMutedToggle, showPrivateChatToggle) { showMuted ->
                    showMutedConversations = showMuted
                }
            }
        }

        // The search icon is set on every call, whatever the flags.
        model.setSecondaryRightIcon(R.drawable.magnifier_unfilled) {
            setSearchMode(true)
        }

        if (isPrivateChatEnabled())
        {
            model.setTertiaryRightIcon(R.drawable.add_unfilled_enclosed_square) {
                showMemberList(Network.current().id.toString())
            }
        }
        else
        {
            // Removing the icon keeps one set on an earlier call from lingering once the user's
            // private chat has been turned off.
            model.removeTertiaryRightItem()
        }
    }

    private fun setupAvatarBar()
    {
        // Without private chat the avatar bar model is left as it is; callers hide it separately.
        if (!isPrivateChatEnabled())
        {
            return
        }

        val model = avatarBarComponent.model

        // Busy until the first page arrives, then markDirty redraws on success or on any presence
        // change, while a failed fetch hides the bar.
        model.markBusy()
        model.setShowFullName(true)
        model.setShowSeeMore(true)
        model.setAvatarIndicatorMode(Avatar.UpdateTrackingMode.ALL_STATUS)
        model.setBackgroundColorRes(ifDarkLight(R.color.grey_2, R.color.semantic_placeholder))

        // Each call makes a new presence source and registers monitoring again;
        // handleTogglePrivateChatEvent calls this method a second time.
        MemberPresence.createForNetwork().let { presence ->
            presence.setDataChangedHandler { model.markDirty() }
            // The change handler is in place before monitoring and the fetch start, so changes
            // reported from then on mark the bar dirty.
            presence.registerPresenceMonitoring()
            presence.fetchNext(
                owner = this,
                onSuccess = { model.markDirty() },
                onError = { model.gone() }
            )
            // The source is attached right after fetchNext starts; its success callback then marks
            // the model dirty so the loaded members are read.
            model.setDataSource(presence)
        }
        model.setOnAvatarClickListener { member ->
            Person.create(member).viewProfile()
        }
        // Both "see more" and the "start new chat" row open the member picker for the current
        // network.
        model.setOnSeeMoreClickListener { showMemberList(Network.current().id.toString()) }
    }
    //endregion setup

    ////////////////////////////////////////
    /// Populate
    ////////////////////////////////////////
    //region populate
    override fun onSetupComponents()
    {
        // The subscription is tied to this fragment's lifecycle at the CREATED state.
        TogglePrivateChatHandler().subscribeToEvent(this, Lifecycle.State.CREATED) {
            handleTogglePrivateChatEvent(it)
        }

        titleComponent.model.apply {
            setTitle(R.string.chat)
            toggleBottomDivider(false)
            setColorStyle(TitleColorStyle.DEFAULT_DARK)
            setCornerStyle(0)
            setPrimaryLeftAsDrawer()

            // The right icons are removed only when neither the user's private chat nor the
            // space-chat flag applies; otherwise setupTitleRightItems decides each one.
            if (!isPrivateChatEnabled() && !Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.SPACE_CHAT_IN_CONVERSATIONS_LIST))
            {
                removePrimaryRightItem()
                removeSecondaryRightItem()
                removeTertiaryRightItem()
            }
            else
            {
                setupTitleRightItems(this)
            }
        }
        // Attached only after the model is fully configured.
        titleComponent.attachToFragment(this)

        // The avatar bar is configured before it joins the header, so it is first drawn with its
        // data source set.
        setupAvatarBar()

        // Header order is avatar bar, search bar, then divider.
        addHeaderComponent(avatarBarComponent)

        searchBarComponent.model.apply {
            setShowBackArrow(true)
            setShowBackArrowWhileEmpty(true)
            setShowWithFocus(true)
            setSearchHint(R.string.search)
            setOnBackArrowClickListener {
                setSearchMode(false)
            }
            // Search mode starts from any term the model already holds; a whitespace-only term
            // counts as blank, so "  " leaves search mode off.
            if (searchTerm.isBlank())
            {
                setSearchMode(false)
            }
            else
            {
                setSearchMode(true)
            }
            // Each new term goes to Conversations, and the list reads its rows from
            // Conversations.toList().
            setOnNewSearchTermListener {
                Conversations.setSearchTerm(searchTerm)
            }
        }
        addHeaderComponent(searchBarComponent)

        addHeaderComponent(
            DividerComponent.separator(
                color = ifDarkLight(
                    MNColor.grey_3, MNColor.semantic_placeholder
                ),
                inline = true
            )
        )

        // Hidden from the start; clicking it opens the member picker, and it is enabled only while
        // private chat is on.
        emptyComponent.model.apply {
            markEnabled(isPrivateChatEnabled())
            setOnClickHandler { showMemberList(Network.current().id.toString()) }
            gone()
        }
        addBodyComponent(emptyComponent)

        // Pages on as the list nears its end, refreshes when pulled, or shows the empty view.
        addBodyComponent {
            // The composable wrapper is built for this fragment, then invoked inside the body
            // slot.
            ConversationListComposable(this@ConversationListFragment)()
        }
    }

    /** The list of conversations, led by the "start new chat" row. */
    @Composable
    fun ConversationList()
    {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // The "start new chat" row is the first row only while private chat is on and no
            // search is active.
            if (isPrivateChatEnabled() && !searchMode)
            {
                item {
                    StartNewChat { showMemberList(Network.current().id.toString()) }
                }
            }
            // Rows are keyed by conversation id so each row keeps its state when the list
            // reorders; Compose rejects two rows with the same key.
            itemsIndexed(
                items = Conversations.toList(),
                key = { _, conversation -> conversation.id }
            ) { _, conversation ->
                // Muted conversations only show when enabled or while searching
                if (showMutedConversations || !conversation.isMuted || searchMode)
                {
                    // Tapping a row navigates into the conversation, and its more action opens
                    // showMoreMenu.
                    ConversationListItemComponent(
                        ConversationListItemModel(conversation),
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = MNTheme.spaces.spacing100),
                        { conversation.navigate() },
                        { showMoreMenu(conversation) }
                    )
                }
            }
        }
    }

    override fun onUpdateFragmentView(intent: Intent)
    {
        super.onUpdateFragmentView(intent)
        // A new intent forces the avatar bar to redraw from its presence source.
        avatarBarComponent.model.markDirty()
    }

    override fun canBodyScroll(): Boolean
    {
        // The body does not scroll as a whole, so the LazyColumn that fills it handles scrolling
        // itself.
        return false
    }
    //endregion populate

    ////////////////////////////////////////
    /// Event Handling
    ////////////////////////////////////////
    //region privates

    fun setSearchMode(searchModeActive: Boolean)
    {
        // The state is stored before any early return, so ConversationList reacts even when both
        // header bars end up hidden.
        searchMode = searchModeActive
        val privateChat = isPrivateChatEnabled()
        // The same condition that decides whether the title shows its right icons.
        val searchVisible = privateChat || Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.SPACE_CHAT_IN_CONVERSATIONS_LIST)

        if (!searchVisible)
        {
            // With neither private chat nor space chat, both bars stay hidden whatever mode was
            // asked for.
            searchBarComponent.model.gone()
            avatarBarComponent.model.gone()
            return
        }

        if (searchModeActive)
        {
            searchBarComponent.model.show()
            avatarBarComponent.model.gone()
        }
        else
        {
            searchBarComponent.model.gone()
            // Leaving search brings the avatar bar back only when private chat is on.
            avatarBarComponent.model.toggleVisible(privateChat)
        }
    }

    private fun handleTogglePrivateChatEvent(event: PrivateChatEvent)
    {
        // Both conditions are read once and used for the whole handler.
        val privateChatEnabled = isPrivateChatEnabled()
        val chatInDrawerEnabled = Network.current()
            .isFeatureFlagEnabled(TransitionalFeatureFlag.SPACE_CHAT_IN_CONVERSATIONS_LIST)

        if (privateChatEnabled || chatInDrawerEnabled)
        {
            setupTitleRightItems(titleComponent.model)
        }
        else
        {
            // The term is cleared in the search model and in Conversations before the bar is
            // hidden, so the list is not left filtered by a term no one can see.
            searchBarComponent.model.setSearchTerm(String.empty())
            Conversations.setSearchTerm(String.empty())
            searchBarComponent.model.gone()
            setSearchMode(false)

            titleComponent.model.removePrimaryRightItem()
            titleComponent.model.removeSecondaryRightItem()
            titleComponent.model.removeTertiaryRightItem()
        }

        // Re-renders the title so the added or removed icons appear.
        titleComponent.renderAndPopulate()

        // A per-member event patches data in place: for userId 7 with memberPrivateChatEnabled
        // false, the first paired member with id 7 in each private chat gets privateChat set to
        // false.
        if (event is ToggleMemberPrivateChatEvent)
        {
            Conversations.filter { it.isPrivateChat }
                .forEach { conversation ->
                    conversation.pairedMembers.firstOrNull { it.id == event.userId }
                        ?.let { member -> member.enabledFeatures.privateChat = event.memberPrivateChatEnabled }
                }
        }
        else
        {
            // Any other private chat event hides the keyboard and empties the loaded
            // conversations.
            AppUtil.hideKeyboard()
            Conversations.clear()
        }

        if (privateChatEnabled)
        {
            // Rebuilding the avatar bar creates and registers a fresh presence source each time.
            setupAvatarBar()
            avatarBarComponent.model.show()
        }
        else
        {
            avatarBarComponent.model.gone()
        }
        emptyComponent.model.markEnabled(privateChatEnabled)
    }

    /** Once a conversation of the list is muted or unmuted (DispatchAction 18), it is reloaded (showMoreMenu) and the list redraws. */
    fun toggleMute(conversation: Conversation)
    {
        // The reload happens only if a chat handler exists for the id, while forceUpdate runs in
        // either case.
        Conversations.getChatHandlerFor(conversation.id)?.reloadForConversation(conversation.id)
        Conversations.forceUpdate()
    }

    fun showMoreMenu(conversation: Conversation)
    {
        // Shared by all four menus for every selection except "MUTE".
        fun onMenuActionSelected()
        {
            // After a menu action, the chat handler for this conversation, if one exists, reloads
            // it so mute or other changes show up (after a mute, once its answer came: toggleMute).
            Conversations.getChatHandlerFor(conversation.id)?.reloadForConversation(conversation.id)
        }

        // DialogUtil archives the chat itself (Conversations.archiveConversation); only a mute goes on to ChatFragmentConsumer 2.
        when
        {
            // The first matching kind wins, so a conversation that matches several kinds gets the
            // earlier menu; one matching none gets no menu.
            conversation.isSingleUser -> {
                // A single-user conversation without a paired member opens no menu.
                conversation.pairedMember?.let { member ->
                    DialogUtil.showPairConversationMoreMenu(
                        person = Person.create(member),
                        conversationId = conversation.id,
                        isMuted = conversation.isMuted,
                        onSelectionTapped = { if (it != "MUTE") onMenuActionSelected() else ChatFragmentConsumer(conversation, this, 2).accept(it) }
                    )
                }
            }

            // Same selection handling as the pair menu, without a person.
            conversation.isGroupChat ->
            {
                DialogUtil.showGroupConversationMoreMenu(
                    conversationId = conversation.id,
                    isMuted = conversation.isMuted,
                    onSelectionTapped = { if (it != "MUTE") onMenuActionSelected() else ChatFragmentConsumer(conversation, this, 2).accept(it) }
                )
            }

            // Same selection handling, for the all-member chat.
            conversation.isAllMemberChat ->
            {
                DialogUtil.showAllMemberChatConversationMoreMenu(
                    conversationId = conversation.id,
                    isMuted = conversation.isMuted,
                    onSelectionTapped = { if (it != "MUTE") onMenuActionSelected() else ChatFragmentConsumer(conversation, this, 2).accept(it) }
                )
            }

            // Same selection handling, for a thread.
            conversation.isThread ->
            {
                DialogUtil.showThreadConversationMoreMenu(
                    conversationId = conversation.id,
                    isMuted = conversation.isMuted,
                    onSelectionTapped = { if (it != "MUTE") onMenuActionSelected() else ChatFragmentConsumer(conversation, this, 2).accept(it) }
                )
            }
        }
    }
    //endregion privates

    ////////////////////////////////////////
    /// Helpers
    ////////////////////////////////////////
    //region helpers
    fun isPrivateChatEnabled() = User.current().isPrivateChatEnabled()

    // toLong throws NumberFormatException for a non-numeric id; every caller here passes
    // Network.current().id as text, and the mode depends only on the GROUP_CHAT flag.
    fun showMemberList(hostNetworkId: String)
    {
        ConversationMemberFragment.create(
            spaceId = hostNetworkId.toLong(),
            mode = if (Network.current()
                    .isFeatureFlagEnabled(FeatureFlag.GROUP_CHAT)
            ) 2 else 1
        )
            .show()
    }

    // The whole row is clickable, with a 56 dp add-avatar image followed by the label, centred
    // vertically.
    @Composable
    fun StartNewChat(onClick: () -> Unit = {})
    {
        Row(
            modifier = Modifier
                .clickable { onClick() }
                .fillMaxWidth()
                .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing150),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The content description reuses the label string, so screen readers announce the same
            // text.
            ImageComponent(
                ImageModel(
                    ImageResourceId(
                        R.drawable.placeholder_avatar_add_56,
                        contentDescription = MNString.fromStringRes(R.string.start_new_chat)
                    )
                ),
                Modifier.size(56.dp)
            )
            TextComponent(
                TextModel(
                    MNString.fromStringRes(R.string.start_new_chat),
                    textColor = MNTheme.colors.textPrimary
                ),
                MNTheme.newTypography.labelMediumBold,
                Modifier.padding(start = MNTheme.spaces.spacing150)
            )
        }
    }
    //endregion helpers
}

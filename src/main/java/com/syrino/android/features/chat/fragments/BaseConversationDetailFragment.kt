/*
 * Runs a chat screen: it shows a conversation's title and header, its messages or an empty state,
 * a typing indicator and a composer, keeps them in step with live events, and sends messages.
 * onSetupComponents runs the setup steps in a fixed order: conversation listeners first, then
 * title, header, body and footer. It then either fills the title at once or, for a new or
 * live-space chat that is not a thread, shows a spinner until the conversation is fetched. Every
 * step reads the same conversation from the view model. Message, typing and reconnection events
 * call back into onMessage, the indicator and refresh, and the scroll helpers use listState and
 * isReversed to decide which item counts as the newest.
 */
package com.syrino.android.features.chat.fragments

import android.content.Intent
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.gif.GifData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.people.ChatSelectedMemberPresence
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNull
import com.syrino.android.features.chat.ConversationDetailFragmentInterface
import com.syrino.android.features.chat.component.detail.ChatTypingComponent
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.compose.ChatEmptyStateComponent
import com.syrino.android.features.chat.compose.ChatMessageListComponent
import com.syrino.android.features.chat.compose.ConversationStarterComponent
import com.syrino.android.features.chat.compose.models.ChatEmptyStateModel
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.dialogs.ConversationOptionsDialog
import com.syrino.android.features.chat.model.BaseConversationDetailModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftChat
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.models.utils.IdFactory
import app.dispatch2.SwitchConsumer
import app.dispatch2.DispatchAction
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.AvatarHeaderModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.ClipboardUtil
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.Serializable
import timber.log.Timber

/**
 * The class is open, so subclasses can override the setup steps, click handlers and switches such
 * as isReversed, shouldMarkMessagesRead and shouldUpdateResume; the defaults give a reversed list
 * that marks messages read only while the fragment is resumed.
 */
@SingleInstanceNavigation
open class BaseConversationDetailFragment : FullComponentFragment(),
        DisableSpaceContext,
        OnFragmentBackListener,
        ConversationDetailFragmentInterface {

    /**
     * The factory builds the SavedStateHandle from the fragment's arguments, so values that
     * create() puts there are visible to the model.
     */
    val viewModel: BaseConversationDetailModel by viewModels(
        factoryProducer = {
            viewModelFactory {
                initializer { BaseConversationDetailModel(createSavedStateHandle()) }
            }
        }
    )

    /**
     * Read once, on first use; it is false when there are no arguments or the key was never set,
     * and later changes to the arguments are ignored.
     */
    private val inputFocused: Boolean by lazy {
        arguments?.getBoolean(ARGUMENT_INPUT_FOCUSED) ?: false
    }

    /**
     * ChatBody calls this to get the handler it passes to the message list, so a subclass changes
     * profile taps by returning another lambda; the default ignores the id.
     */
    open fun onSetupUserProfileClick(): (Long) -> Unit = { _ -> }

    /**
     * Same pattern as onSetupUserProfileClick, but for links in messages; the default ignores the
     * link.
     */
    open fun onSetupLinkClickHandler(): (String) -> Unit = { _ -> }

    /**
     * The message list and every scroll helper below share this state; bottomFirstVisibleItemIndex
     * reads it to tell whether the user is at the newest message.
     */
    var listState: LazyListState = LazyListState()

    val conversation: Conversation
        get() = viewModel.conversation
    /**
     * Only onSetupConversationModel writes it here, so it holds the state at setup time; onResume
     * uses it to skip the refresh for chats that started empty or new.
     */
    protected var conversationEmpty: Boolean = true

    /**
     * Runs first in onSetupConversation, before the header, body and footer read the conversation.
     */
    open fun onSetupConversationModel() {
        conversationEmpty = conversation.isEmpty || conversation.isNew
    }

    private var attachmentCallback: MNConsumer<ExternalFileInfo>? = null

    /**
     * The cast is unchecked, so any consumer is accepted here; onFragmentResult is the place where
     * it receives an ExternalFileInfo.
     */
    @Suppress("UNCHECKED_CAST")
    fun setAttachmentCallback(callback: MNConsumer<*>?) {
        attachmentCallback = callback as MNConsumer<ExternalFileInfo>?
    }

    /** Opens the system file picker for the composer; the picked file reaches onFileSelected. */
    private fun launchFileAttachment(onFileSelected: MNConsumer<LocalFileInfo>) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        val requestCode = IdFactory.generateActivityResultRequestCode()
        // The handler is stored before the activity starts, so the result for this request code
        // can reach onFileSelected; a second launch replaces the stored handler.
        activityResultHandler = ActivityResultHandler(requestCode, onFileSelected, 2)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Subclasses must call this. The title is refreshed for every event, but only new messages
     * move the list. If the user was at the newest message, the list follows it and marks it read
     * when allowed; otherwise it stays put and shows the new-messages badge. For example, in the
     * reversed list, a first visible index of 0 scrolls, while an index of 3 shows the badge.
     */
    @CallSuper
    open fun onMessage(messagePayload: ChatMessagePayload) {
        updateTitle()
        if (messagePayload.isNewMessage) {
            if (isScrolledToLastItem()) {
                scrollListToEnd()
                if (shouldMarkMessagesRead()) {
                    conversation.markRead(this)
                }
            } else {
                setFloatingBadgeTitle(R.string.new_messages)
                setShouldShowFloatingBadge(true)
            }
        }
    }

    protected var scope: CoroutineScope? = null

    //region Header
    val avatarHeader: AvatarHeaderComponent = AvatarHeaderComponent(AvatarHeaderModel())
    val titleHeader: TitleComponent = TitleComponent(TitleModel.createFor(this))
    val presenceBar: AvatarBarComponent = AvatarBarComponent(AvatarBarModel())
    /**
     * Added to the body only while a new or live-space chat is being fetched in onSetupComponents,
     * and hidden again once the fetch succeeds.
     */
    val loadingPlaceholder: SpinnerComponent = SpinnerComponent(SpinnerModel().apply { setColor(SpinnerView.Color.LIGHT) })
    //endregion

    //region Body
    open val isReversed: Boolean = true

    //endregion

    //region Footer
    open fun shouldShowTypingIndicator() = true

    /**
     * Attached hidden by onSetupFooter; the typing listener set in onSetupConversation shows and
     * hides it.
     */
    val indicator: ChatTypingComponent = ChatTypingComponent(ChatTypingModel())
    /**
     * Its model's draft is cleared and redrawn after each send, and conversation starters write
     * into the same draft.
     */
    val composer: ComposerBarComponent = ComposerBarComponent(ComposerBarModel())
    //endregion

    open fun shouldHaveTitleComponent() = true

    // Conversation starters are only offered in private chats of networks with the feature enabled
    private val shouldHaveConversationStarter: Boolean
        get() = Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_STARTER) && conversation.isPrivateChat

    /**
     * Resolves one of two colors depending on dark or light mode; onSetupComponents applies it
     * once, before any component is added.
     */
    @ColorInt
    open fun getBackgroundColor(): Int = resolveColor(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder))

    /**
     * Identifies the shown chat to code that handles this fragment through
     * ConversationDetailFragmentInterface.
     */
    override fun getConversationId(): Long = conversation.id

    //region Fragment Life Cycle
    override fun isPopupNavigation() = true
    /**
     * The body reports that it cannot scroll itself; scrolling happens inside the message list
     * through listState.
     */
    open fun enableNestedScrolling(): Boolean = false
    override fun canScrollUp() = true
    override fun canScrollDown() = true
    override fun canBodyScroll() = false

    /**
     * The order matters: onSetupConversation sets conversationEmpty and the event listeners before
     * the title, header, body and footer read the conversation.
     */
    override fun onSetupComponents() {
        setBackgroundColor(getBackgroundColor())
        onSetupConversation()
        onSetupTitle()
        onSetupHeader()
        onSetupBody()
        onSetupFooter()

        setFloatingBadgeTitle(R.string.new_messages)
        // Tapping the badge scrolls to the newest message with animation and hides the badge.
        setFloatingBadgeClickListener { _ -> scrollListToEnd(true); setShouldShowFloatingBadge(false) }

        // An existing chat that is not a live-space chat, or any thread, is ready now. Otherwise
        // the spinner stays until the fetch ends. For example, isNew false with isLiveSpaceChat
        // true shows the spinner, and isThread true skips it whatever the other flags are.
        if ((!conversation.isNew && !conversation.isLiveSpaceChat) || conversation.isThread) {
            updateTitle()
        } else {
            addBodyComponent(loadingPlaceholder)
            // Only a success callback is given, so the spinner and title are updated only when the
            // fetch succeeds.
            conversation.tryFetchingIfNew(this, {
                loadingPlaceholder.model.gone()
                updateTitle()
            })
        }
    }

    /**
     * The active flag is set before the shouldUpdateResume check, so the conversation is marked
     * active even when a subclass skips the rest of this method.
     */
    override fun onResume() {
        super.onResume()
        conversation.isConversationActive = true

        if (!shouldUpdateResume()) return

        if (shouldMarkMessagesRead()) {
            conversation.markRead(this)
        }

        // A reconnection takes priority: it refreshes and returns, so a pending jump to a message
        // and the scroll-to-end refresh wait for a later resume.
        if (conversation.wasDisconnected) {
            handleReconnection()
            return
        }

        // A pending jump comes first. In a normal chat, a replyToId above -1 finds the replied-to
        // message and opens that message's own chat; in every other case the list scrolls to
        // messageId. Nothing happens if the message is not loaded.
        if (viewModel.conversation.goToMessageData.isNotEmpty)  {
            if (!conversation.isThread && viewModel.conversation.goToMessageData.replyToId > -1) {
                conversation.find { it.messageData.id == viewModel.conversation.goToMessageData.replyToId  }?.let { found ->
                    lifecycleScope.launch {
                        // navigateToChat suspends, so it runs in lifecycleScope and is cancelled
                        // if the fragment is destroyed first.
                        navigateToChat(found.id, inputFocused)
                    }
                }
            } else {
                conversation.find { it.messageData.id == viewModel.conversation.goToMessageData.messageId  }?.let { found ->
                    val index = conversation.getItemPosition(found)
                    lifecycleScope.launch {
                        scrollToIndex(index, true)
                    }
                }
            }
            // After a jump, the refresh below is skipped so the list stays on the chosen message.
            return
        }

        // Only chats that had messages at setup and are showing the newest one are refreshed; on
        // success the list scrolls to the end again, and errors are ignored.
        if (!conversationEmpty && isScrolledToLastItem()) {
            refresh(MNAction { scrollListToEnd() }, MNConsumer { })
        }
    }

    //endregion

    override fun onBack(onContinueBack: MNAction?) {
        // With unsent text, the user is asked first: the first lambda continues back navigation
        // and the second does nothing, so leaving is cancelled. onContinueBack may be null, in
        // which case nothing runs.
        if (conversation.draft.isDirty) {
            DialogUtil.showDraftDirtyDiscardDialog(
                { onContinueBack?.run() },
                { })
        } else {
            onContinueBack?.run()
        }
    }

    override fun onDestroy() {
        // Stops the chat's realtime events before the fragment is torn down.
        conversation.unregisterReceiver()
        super.onDestroy()
    }

    override fun onPause() {
        // Cleared before super.onPause so the conversation is marked inactive as soon as the
        // screen stops being in front.
        conversation.isConversationActive = false
        super.onPause()
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        // Each fragment result reaching this class is read as a GIF pick: its original URL becomes
        // an image/gif ExternalFileInfo for the composer's attachment callback.
        val info = ExternalFileInfo.create("image/gif", (result as GifData).originalUrl)
        MNCallback.safeInvoke(attachmentCallback, info)
    }

    open fun onSetupConversation() {
        onSetupConversationModel()
        // Every message event goes through onMessage, so a subclass override of onMessage also
        // sees these events.
        conversation.setMessageEventListener { onMessage(it) }
        // The chat's realtime events (new, removed and replied messages, typing) feed these listeners while it shows.
        if (!conversation.isNew) conversation.registerReceiver()
        // Fired when the realtime connection comes back; the chat is reloaded through the view
        // model.
        conversation.setOnReconnectedListener {
            handleReconnection()
        }
        // The listener is set only when the typing indicator is enabled; an expired typing notice
        // hides the indicator and any other notice shows it.
        if (shouldShowTypingIndicator()) {
            conversation.setTypingEventListener {
                if (it.isTypingNotificationExpired) {
                    indicator.model?.gone()
                } else {
                    indicator.model?.show()
                }
            }
        }
    }

    private fun handleReconnection() {
        // Calls refresh with its no-op callbacks; refresh launches its own coroutine as well.
        lifecycleScope.launch {
            refresh()
        }
    }

    /**
     * Finds the chat by id, from memory or by fetching it, and shows it in a new fragment with the
     * given focus flag; errors are ignored. create() always returns the base class, so a subclass
     * screen opens a base screen.
     */
    suspend fun navigateToChat(chatId: Long, inputFocused: Boolean) {
        Conversations.getOrFetch(
            this,
            chatId,
            onSuccess = { chat ->
                FragmentNavigator.showFragment(create(chat).apply {
                    arguments?.putBoolean(ARGUMENT_INPUT_FOCUSED, inputFocused)
                })
            },
            onError = { }
        )
    }

    /**
     * The branches are checked in order: new, multi-user, single-user, thread, then everything
     * else. A chat that is both multi-user and a thread therefore gets the avatar title, not the
     * replies title.
     */
    open fun onSetupTitle() {
        if (!shouldHaveTitleComponent()) return
        val model = titleHeader.model
        // The bell icon is set only for muted chats; null leaves the title without an icon.
        val bellIconRes = if (conversation.isMuted) R.drawable.bell_muted_fill_16 else null
        if (conversation.isNew) {
            model.clearTitle()
            model.toggleBottomDivider(false)
        } else if (conversation.isMultiUser) {
            model.setAvatarTitle(conversation.firstAvatarUrl, conversation.title, bellIconRes)
            model.toggleBottomDivider(false)
        } else if (conversation.isSingleUser) {
            conversation.pairedMember?.let { model.setPersonTitle(it, Avatar.UpdateTrackingMode.ALL_STATUS) }
            model.toggleBottomDivider(true)
        } else if (conversation.isThread) {
            model.setTitle(MNString.fromStringRes(R.string.replies))
        } else {
            model.setAvatarTitle(conversation.firstAvatarUrl, conversation.title, bellIconRes)
            model.toggleBottomDivider(true)
        }
        model.setColorStyle(TitleColorStyle.DEFAULT_DARK)
        model.setCornerStyle(0)

        val headerSettingsPopupListener = MNAction { ConversationOptionsDialog.show(this, titleHeader) }
        // For group chats the plain title is set after the branch above, so its text replaces
        // whatever title text the branch set.
        if (conversation.isGroupChat) {
            model.setTitle(conversation.title)
        }

        // The more icon always opens the conversation options dialog, anchored to the title
        // header.
        model.setPrimaryRightIcon(R.drawable.more_24) { headerSettingsPopupListener.run() }

        titleHeader.attachToFragment(this)
    }

    /**
     * Empty chats show the avatar header and fill it from the conversation. Chats with messages
     * put the same details into the title header and hide the avatar header. Each branch marks the
     * model dirty so it redraws.
     */
    open fun updateTitle() {
        if (!shouldHaveTitleComponent()) return
        if (conversation.isEmpty) {
            avatarHeader.model?.run {
                setTitle(conversation.title)
                setAvatarUrl(conversation.firstAvatarUrl)
                setIconImage(if (conversation.isMuted) R.drawable.bell_muted_fill_16 else null)
                setUpdateTrackingMode(if (conversation.isSingleUser) Avatar.UpdateTrackingMode.ALL_STATUS else Avatar.UpdateTrackingMode.NONE)
                // Single-user chats open the paired member's profile, and group and all-member
                // chats use onItemChatClickHandler; any other type only logs an error and keeps
                // its old handler.
                when {
                    conversation.isSingleUser -> { setOnClickHandler { conversation.pairedMember?.let { onSetupUserProfileClick().invoke(it.id) } } }
                    conversation.isGroupChat -> { setOnClickHandler { onItemChatClickHandler() } }
                    conversation.isSolmeBexAllMemberChat -> { setOnClickHandler { onItemChatClickHandler() } }
                    else -> Timber.e("Cannot set avatar header state: unknown empty conversation type.")
                }
                toggleGone(false)
                markDirty()
            }

            // After being shown above, the header is hidden again for group chats, so an empty
            // group chat shows no avatar header.
            avatarHeader.model?.toggleGone(conversation.isGroupChat)
        } else {
            val bellIconRes = if (conversation.isMuted) R.drawable.bell_muted_fill_16 else null
            // The order decides the style: single-user chats get a person title with a divider,
            // while group and all-member chats get an icon title or an avatar title without one.
            when {
                conversation.isSingleUser -> {
                    titleHeader.model?.run {
                        conversation.pairedMember?.let { pairedMember -> setPersonTitle(pairedMember, Avatar.UpdateTrackingMode.ALL_STATUS, { }) }
                        toggleBottomDivider(true)
                        markDirty()
                    }
                    avatarHeader.model?.toggleGone(true)
                }
                conversation.isGroupChat -> {
                    titleHeader.model?.run {
                        this.setTitleIcon(conversation.title, bellIconRes) { onItemChatClickHandler() }
                        toggleBottomDivider(false)
                        markDirty()
                    }
                    avatarHeader.model?.toggleGone(true)
                }
                conversation.isSolmeBexAllMemberChat -> {
                    titleHeader.model?.run {
                        this.setAvatarTitle(conversation.firstAvatarUrl, conversation.title, bellIconRes) { onItemChatClickHandler() }
                        toggleBottomDivider(false)
                        markDirty()
                    }
                    avatarHeader.model?.toggleGone(true)
                }

                else -> Timber.e("Cannot set avatar header state: unknown populated conversation type.")
            }
            avatarHeader.model?.toggleGone(true)
        }
    }

    /**
     * By default, the first page of members only ends the presence bar's busy state; the Int it
     * receives is not used.
     */
    open fun getMemberPresenceFetchNextOnSuccess(): MNConsumer<Int> = memberPresenceFetchNext
    private val memberPresenceFetchNext = MNConsumer<Int> {
        presenceBar.model?.markIdle()
    }

    open fun onItemChatClickHandler() {}

    /** Opens a message's own chat (its thread), or a thread begun locally from it. */
    suspend fun openConversation(conversation: Conversation) {
        OpenConversationCoroutine(conversation, this)()
    }

    /** Once the conversation is muted or unmuted (DispatchAction 17), the title shows its new state. */
    fun toggleMute() {
        updateTitle()
    }


    /**
     * The long-pressed message arrives as its own Conversation and shadows the screen's property,
     * which is why this.conversation is used for the thread check. Copy is offered for text and
     * emoji messages, and reply only outside threads where the message allows them. The null
     * entries are dropped, and no dialog opens if none is left; an image message inside a thread
     * gets no dialog.
     */
    open fun onChatMessageLongClickHandler(conversation: Conversation) {
        listOfNotNull(
            if (conversation.messageData.type == "text" || conversation.messageData.type == "emoji") {
                ActionWithTitle(R.string.copy_text, MNAction { ClipboardUtil.copyToClipboard(conversation.messageData.text) })
            } else {
                null
            },
            if (!this.conversation.isThread && conversation.areThreadsEnabled) {
                // The message's thread, or a new one begun from it (OpenConversationCoroutine)
                ActionWithTitle(R.string.reply, DispatchAction(this, conversation, 16))
            } else {
                null
            }
        ).takeIf {
            it.isNotEmpty()
        }?.also { actionsWithTitle ->
            SmallDialogBuilder().apply {
                actionsWithTitle.forEach {
                    addAction(it)
                }
            }.show()
        }
    }

    /**
     * The avatar header is filled but kept hidden, since updateTitle decides when it shows.
     * Multi-user chats also get a presence bar that stays busy until its members are ready. The
     * separator divider is always added last.
     */
    open fun onSetupHeader() {
        val model = avatarHeader.model
        model?.setTitle(conversation.title)
        if (conversation.isSingleUser) {
            model?.setPerson(conversation.pairedMember)
            model?.setUpdateTrackingMode(Avatar.UpdateTrackingMode.ALL_STATUS)
        } else {
            model?.setAvatarUrl(conversation.firstAvatarUrl)
        }
        model?.setIconImage(if (conversation.isMuted) R.drawable.bell_muted_fill_16 else null)
        model?.gone()

        addHeaderComponent(avatarHeader)

        if (conversation.isMultiUser) {
            val presenceModel = presenceBar.model
            presenceModel?.markBusy()
            presenceModel?.setShowFullName(false)
            presenceModel?.setShowSeeMore(true)
            presenceModel?.setAvatarIndicatorMode(Avatar.UpdateTrackingMode.ALL_STATUS)
            presenceModel?.setBackgroundColorRes(ifDarkLight(R.color.grey_2, R.color.semantic_placeholder))

            // A partial conversation builds its member list from the paired members it already
            // holds, so the bar goes idle at once and nothing is fetched. Other chats fetch the
            // first page, and success or failure both end the busy state.
            val members: LegacyIndexablePageableModel<Avatar> = if (conversation.isPartialConversation) {
                presenceModel?.markIdle()
                ChatSelectedMemberPresence(conversation.pairedMembers.map {
                    Avatar.createForPerson(it)
                }).apply {
                    // Presence changes mark the bar dirty so it redraws with the new status.
                    setDataChangedHandler { presenceModel?.markDirty() }
                    registerPresenceMonitoring()
                }
            } else {
                MemberPresence.createForConversation(conversation).apply {
                    setDataChangedHandler { presenceModel?.markDirty() }
                    registerPresenceMonitoring()
                    fetchNext(
                        this@BaseConversationDetailFragment,
                        getMemberPresenceFetchNextOnSuccess(),
                        { presenceModel?.markIdle() }
                    )
                }
            }
            presenceModel?.setDataSource(members)

            presenceModel?.setOnAvatarClickListener { }
            presenceModel?.setOnSeeMoreClickListener { onItemChatClickHandler() }

            addHeaderComponent(presenceBar)
        }

        // The divider's color depends on dark or light mode, like the presence bar's background.
        addHeaderComponent(DividerComponent.separator(ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder), true))
    }

    open fun onSetupBody() {
        // The body is one composable that picks between the message list and the empty state each
        // time it runs.
        addBodyComponent {
            ChatBody()
        }
    }

    /** The body: the messages, or the empty state while there are none. */
    @Composable
    fun ChatBody() {
        if (conversation.isEmpty) {
            EmptyChatState()
        } else {
            ChatMessageListComponent(
                conversation = conversation,
                listState = listState,
                reverseLayout = isReversed,
                onLinkClick = onSetupLinkClickHandler(),
                onUserProfileClick = onSetupUserProfileClick(),
                onMessageLongClick = ::onChatMessageLongClickHandler,
            )
        }
    }

    @Composable
    private fun EmptyChatState() {
        // The empty state names the paired member by first name, or falls back to the chat title
        // when there is none.
        ChatEmptyStateComponent(
            ChatEmptyStateModel(
                conversation.recipientId,
                conversation.pairedMember?.firstName ?: conversation.title,
                conversation.isSingleUser
            ),
            Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing300)
        ) {
            if (shouldHaveConversationStarter) {
                ConversationStarterComponent(conversation) { // the suggestion goes into the composer, ready to send
                    conversation.draft.updateContent(it)
                    composer.model.markDirty()
                }
            }
        }
    }

    /**
     * The indicator starts hidden and is only added when typing is shown. The composer always goes
     * into the footer.
     */
    open fun onSetupFooter() {
        if (shouldShowTypingIndicator()) {
            indicator.model?.gone()
            addInformerComponent(indicator)
        }
        onSetupComposerBar()
        addFooterComponent(composer)

        if (inputFocused) {
            // When a jump to a reply is pending, onResume opens another chat, so focusing this
            // composer is skipped.
            if (viewModel.conversation.goToMessageData.isNotEmpty && conversation.goToMessageData.replyToId > -1) {
                return
            }
            // Posted so the focus request runs after the components added above are laid out.
            post {
                composer.requestFocus()
            }
        }
    }

    open fun onSetupComposerBar() {
        val model = composer.model
        // The composer is tied to this chat: its space id, analytics screen and hashtag settings.
        // File and video attachments are switched off in its model.
        model?.spaceId = viewModel.conversationId
        model?.analyticsContext?.screenName = "chat"
        model?.hashtagEntityType = HashtagEntityType.CHAT
        model?.hashtagField = HashtagField.TEXT
        model?.supportFileAttachments = false
        model?.supportVideoAttachments = false
        // A draft is created only when none is stored under the chat's key, so a draft already
        // stored for this chat is kept.
        if (DraftRepository.get(conversation.draftRepositoryKey).isNull) {
            DraftRepository.set(conversation.draftRepositoryKey, DraftChat())
        }

        // Threads get a reply hint and other chats a message hint, both built with the recipient
        // from the view model.
        val composerHint: MNString = if (conversation.isThread) {
            MNString.fromStringRes(R.string.reply_hint_recipient_template, viewModel.messageRecipient)
        } else {
            MNString.fromStringRes(R.string.message_hint_recipient_template, viewModel.messageRecipient)
        }

        model?.run {
            setDraftRepositoryKey(conversation.draftRepositoryKey)
            setContrastStyle(ContrastStyle.DARK)
            setCommitButtonTextRes(R.string.send)
            setHintText(composerHint)
            setOnAttachImageClickListener { _, _ -> }
            // Picking a file starts the system picker through launchFileAttachment; the image
            // attach button has no action.
            setOnAttachFileClickListener { _, onFileSelected -> launchFileAttachment(onFileSelected) }
            setOnAttachGifClickListener(SwitchConsumer(this@BaseConversationDetailFragment, model, 4))
            // The composer goes idle when sending ends, whether it succeeded or failed.
            setOnCommitClickListener { sendMessage(MNAction { composer.model.markIdle() }) }

            // Typing changes reach other members only when the typing indicator is enabled.
            if (shouldShowTypingIndicator()) {
                setOnTypingListener { _, isTyping ->
                    conversation.signalTyping(isTyping)
                }
            }
        }
    }

    override fun externalRefresh() {
        refresh()
    }

    /**
     * The work runs in lifecycleScope, so it is cancelled if the fragment is destroyed; by default
     * both results are ignored.
     */
    fun refresh(
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { },
    ) {
        lifecycleScope.launch {
            viewModel.refresh(onSuccess, onError)
        }
    }

    /**
     * With the reversed default, the end is index 0; otherwise it is the last message index.
     */
    fun scrollListToEnd(animate: Boolean = true) = scrollToIndex(index = lastItemIndex(), animate)

    /**
     * On success the draft is cleared and the list scrolls before onFinished. On failure only
     * onFinished runs, so the typed text stays in the composer.
     */
    private fun sendMessage(onFinished: MNAction) {
        conversation.sendMessage(
            this,
            conversation.draft,
            {
                onMessageSent()
                onFinished.run()
            },
            {
                onFinished.run()
            })
    }

    /**
     * Subclasses must call this; the draft is cleared and the composer redrawn so the sent text
     * disappears.
     */
    @CallSuper
    open fun onMessageSent() {
        (composer.model as ComposerBarModel).markIdle()
        conversation.clearDraft()
        composer.model.markDirty()
        scrollListToEnd()
    }

    /**
     * In a reversed list the first visible item is the bottom one; otherwise the last visible item
     * is used, or 0 when nothing is laid out. For example, an unreversed list showing items 6 to 9
     * returns 9.
     */
    fun bottomFirstVisibleItemIndex(): Int {
        return if (isReversed) listState.firstVisibleItemIndex else listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
    }

    /**
     * Reversed lists put the newest message at index 0; unreversed lists put it at
     * messagesLastIndex.
     */
    fun lastItemIndex(): Int {
        return if (isReversed) {
            0
        } else {
            conversation.messagesLastIndex
        }
    }

    /**
     * An exact match is required. In a reversed list the user counts as at the end while item 0 is
     * the first visible one, even if it is only partly shown.
     */
    fun isScrolledToLastItem(): Boolean {
        return bottomFirstVisibleItemIndex() == lastItemIndex()
    }

    /**
     * Indexes outside 0 to messagesLastIndex only log a warning. For example, index 12 with
     * messagesLastIndex 9 does not scroll. The scroll is posted so pending layout runs first, and
     * it is launched because both scroll calls suspend.
     */
    fun scrollToIndex(index: Int, animate: Boolean) {
        if (index in 0..conversation.messagesLastIndex) {
            post {
                lifecycleScope.launch {
                    if (animate) listState.animateScrollToItem(index) else listState.scrollToItem(index)
                }
            }
        } else {
            Timber.w("Invalid index $index.")
        }
    }

    /**
     * While the fragment is not resumed, incoming messages are not marked read.
     */
    open fun shouldMarkMessagesRead() = isResumed

    /**
     * When false, onResume only marks the conversation active and skips marking read,
     * reconnection, jumps and refresh.
     */
    open fun shouldUpdateResume() = true

    companion object {
        const val ARGUMENT_CONVERSATION = "conversation"
        const val ARGUMENT_INPUT_FOCUSED = "input_focused"

        fun create(
            conversation: Conversation,
        ): BaseConversationDetailFragment {
            // A plain base-class instance is created, so subclasses need their own factory to be
            // shown through this path.
            val fragment = BaseConversationDetailFragment()
            val arguments = fragment.arguments ?: Bundle()
            // The conversation is stored as Serializable under ARGUMENT_CONVERSATION; the cast
            // fails at once if the value does not implement Serializable.
            mapOf(ARGUMENT_CONVERSATION to conversation).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

}

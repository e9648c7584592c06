package com.syrino.android.features.chat.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.gif.GifData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.toStandardTime
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.ConversationDetailFragmentInterface
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.chat.component.detail.ChatTypingComponent
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.component.detail.message.ChatEmojiComponent
import com.syrino.android.features.chat.component.detail.message.ChatFileComponent
import com.syrino.android.features.chat.component.detail.message.ChatLinkComponent
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.decorations.ChatDecoration
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftChat
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.AvatarHeaderModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * The chat screen of the view (RecyclerView) era, kept for the screens that still build on it
 * (pair and flex-space chats without the compose migration flag, and the live broadcast chat).
 * The messages are rows of a ComponentAdapter over the conversation, oldest on top; the composer
 * bar sits in the footer and the typing indicator in the informer area.
 */
@SingleInstanceNavigation
open class LegacyBaseConversationDetailFragment : FullComponentFragment(),
        DisableSpaceContext,
        OnFragmentBackListener,
        ConversationDetailFragmentInterface {

    // A screen opened without a conversation argument (the live broadcast) chats on an empty one.
    open val conversation: Conversation by lazy {
        arguments?.getSerializable(ARGUMENT_CONVERSATION) as? Conversation ?: Conversation.empty()
    }

    @get:ColorInt
    open val backgroundColor: Int
        get() = requireContext().resolveColor(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder))

    //region Components
    val avatarHeader: AvatarHeaderComponent = AvatarHeaderComponent(AvatarHeaderModel())
    val titleHeader: TitleComponent = TitleComponent(TitleModel.createFor(this))
    val presenceBar: AvatarBarComponent = AvatarBarComponent(AvatarBarModel())
    val recycler: RecyclerComponent = RecyclerComponent(RecyclerModel())
    // Shown in the body in place of the recycler while a new conversation is looked up.
    val bodyComponent: SpinnerComponent = SpinnerComponent(SpinnerModel())
    val indicator: ChatTypingComponent = ChatTypingComponent(ChatTypingModel())
    val composer: ComposerBarComponent = ComposerBarComponent(ComposerBarModel())
    lateinit var adapter: ComponentAdapter<Conversation>
    lateinit var layoutManager: LinearLayoutManager
    //endregion

    var isFirstLoad = true
    var lastScrollTimestamp = 0L
    private var attachmentCallback: MNConsumer<ExternalFileInfo>? = null

    @Suppress("UNCHECKED_CAST")
    fun setAttachmentCallback(callback: MNConsumer<*>?) {
        attachmentCallback = callback as MNConsumer<ExternalFileInfo>?
    }

    override fun getConversationId(): Long = conversation.id

    override fun isPopupNavigation() = true
    open fun enableNestedScrolling(): Boolean = false
    open fun shouldHaveTitleComponent() = true
    open fun shouldShowTypingIndicator() = true
    open fun shouldShowTimestamps() = true
    open fun shouldShowElevation() = false
    open fun shouldMarkMessagesRead() = isResumed
    open fun shouldUpdateResume() = true

    open fun onSetupLinkClickHandler(): MNConsumer<String> = MNConsumer { }
    open fun onHandleUserProfileClick(id: Long) = Unit
    open fun onItemChatClickHandler() = Unit
    open fun getMemberPresenceFetchNextOnSuccess(): MNConsumer<Int> = MNConsumer { presenceBar.model.markIdle() }

    override fun onSetupComponents() {
        setBackgroundColor(backgroundColor)
        onSetupConversationModel()
        onSetupTitle()
        onSetupHeader()
        onSetupBody()
        onSetupFooter()

        setFloatingBadgeTitle(R.string.new_messages)
        setFloatingBadgeClickListener { scrollListToEnd(); setShouldShowFloatingBadge(false) }

        // A new conversation is looked up first; the recycler stays hidden behind the spinner
        // until clearBody (ConversationDetailAction 6) takes the spinner away.
        if (conversation.isNew) {
            recycler.model.toggleGone(true)
            addBodyComponent(bodyComponent)
            conversation.tryFetchingIfNew(this, MNConsumer { ConversationDetailAction(this, 6).run() })
        } else {
            updateTitle()
        }
    }

    open fun onSetupConversationModel() {
        conversation.setMessageEventListener { onMessage(it) }
        conversation.setDataUpdatedEventListener(ConversationDetailAction(this, 0))
        if (shouldShowTypingIndicator()) {
            conversation.setTypingEventListener {
                if (it.isTypingNotificationExpired) indicator.model.gone() else indicator.model.show()
            }
        }
    }

    open fun onSetupTitle() {
        if (!shouldHaveTitleComponent()) return
        val model = titleHeader.model
        model.setColorStyle(TitleColorStyle.DEFAULT_DARK)
        model.setCornerStyle(0)
        // The more menu mutes (ConversationDetailAction 8 reports back) or archives the chat itself
        // (DialogUtil: Conversations.archiveConversation), after which the screen closes (ConversationDetailAction 7).
        val optionHandler = MNConsumer<String> { option ->
            when (option) {
                "ARCHIVE" -> ConversationDetailAction(this, 7).run()
                "MUTE" -> conversation.toggleMute(this, ConversationDetailAction(this, 8))
            }
        }
        model.setPrimaryRightIcon(R.drawable.more_24) { ChatFragmentConsumer(this, optionHandler, 5).accept(null) }
        titleHeader.attachToFragment(this)
    }

    open fun onSetupHeader() {
        val model = avatarHeader.model
        model.setTitle(conversation.title)
        model.setAvatarUrl(conversation.firstAvatarUrl)
        model.gone()
        addHeaderComponent(avatarHeader)
    }

    @CallSuper
    open fun onSetupAdapter() {
        adapter = ComponentAdapter.create(lifecycleScope, conversation, requireContext())
        adapter.registerComponentBinder(ChatMessageBinder(setOf("emoji")) { ChatEmojiComponent(ChatMessageModel()) })
        adapter.registerComponentBinder(ChatMessageBinder(setOf("link")) { ChatLinkComponent(ChatMessageModel()) })
        adapter.registerComponentBinder(ChatMessageBinder(setOf("file")) { ChatFileComponent(ChatMessageModel()) })
        adapter.registerComponentBinder(ChatMessageBinder(setOf("image", "video")) { ChatThumbnailComponent(ChatMessageModel()) })
        adapter.registerComponentBinder(ChatMessageBinder(emptySet()) { ChatTextComponent(ChatMessageModel()) })
        // the first page opens the chat at its newest message: after ChatFragmentConsumer's kind 6, the first load scrolls to the last item
        adapter.setPostFetchEventHandlers(MNConsumer { val first = isFirstLoad; ChatFragmentConsumer(this, adapter, 6).accept(it); if (first) recycler.recycler.scrollToPosition(adapter.itemCount - 1) }, MNConsumer { })
        layoutManager = LinearLayoutManager(context)
    }

    open fun onSetupBody() {
        onSetupAdapter()
        recycler.model.adapter = adapter
        recycler.model.layoutManager = layoutManager
        recycler.model.itemDecorator = ChatDecoration(adapter, conversation)
        recycler.model.setMatchParentHeight()
        recycler.model.setSwipeToRefreshEnabled(false)
        recycler.model.setEnableNestedScrolling(enableNestedScrolling())
        recycler.model.setOnStartScroll(ChatFragmentConsumer(this, recycler, 4) as MNConsumer<Int>)
        addBodyComponent(recycler)
    }

    open fun onSetupFooter() {
        if (shouldShowTypingIndicator()) {
            indicator.model.gone()
            addInformerComponent(indicator)
        }
        onSetupComposerBar()
        addFooterComponent(composer)
    }

    open fun onSetupComposerBar() {
        if (DraftRepository.get(conversation.draftRepositoryKey) == null) {
            DraftRepository.set(conversation.draftRepositoryKey, DraftChat())
        }
        composer.model.run {
            draftRepositoryKey = conversation.draftRepositoryKey
            setContrastStyle(ContrastStyle.DARK)
            setCommitButtonTextRes(R.string.send)
            setHintText(MNString.fromStringRes(R.string.message_hint_recipient_template, conversation.title))
            setOnAttachGifClickListener(app.dispatch2.SwitchConsumer(this@LegacyBaseConversationDetailFragment, this, 5))
            setOnCommitClickListener { ConversationDetailAction(this@LegacyBaseConversationDetailFragment, 2).run() }
            if (shouldShowTypingIndicator()) {
                setOnTypingListener { _, typing -> conversation.signalTyping(typing) }
            }
        }
    }

    /** The title bar's subtitle line: the paired member's presence status in a one-to-one chat. */
    fun updateChatSubtitle() {
        if (!shouldHaveTitleComponent() || !conversation.isSingleUser) return
        conversation.pairedMember?.let { titleHeader.model.setPersonTitle(it, Avatar.UpdateTrackingMode.ALL_STATUS) }
        titleHeader.model.markDirty()
    }

    open fun updateTitle() {
        if (!shouldHaveTitleComponent()) return
        val model = titleHeader.model
        val bellIconRes = if (conversation.isMuted) R.drawable.bell_muted_fill_16 else null
        when {
            conversation.isNew -> model.clearTitle()
            conversation.isSingleUser -> updateChatSubtitle()
            else -> model.setAvatarTitle(conversation.firstAvatarUrl, conversation.title, bellIconRes) { onItemChatClickHandler() }
        }
        model.markDirty()
    }

    @CallSuper
    open fun onMessage(messagePayload: ChatMessagePayload) {
        updateTitle()
        if (!messagePayload.isNewMessage) return
        adapter.notifyDataSetChanged()
        if (!recycler.recycler.canScrollVertically(1)) {
            scrollListToEnd()
            if (shouldMarkMessagesRead()) conversation.markRead(this)
        } else {
            setShouldShowFloatingBadge(true)
        }
    }

    fun sendMessage(onSuccess: MNAction) {
        // A new chat is made by its first message: Back then leaves it for the screen under its dialog (the
        // inbox), not for the member picker it was started from.
        val isNew = conversation.isNew
        val onSent = MNAction { if (isNew && !conversation.isNew) parentTag = FragmentNavigator.mainFragment?.getFragmentTag(); onSuccess.run() }
        conversation.sendMessage(this, conversation.draft, onSent, MNConsumer { ConversationDetailAction(this, 3).run() })
    }

    @CallSuper
    open fun onMessageSent() {
        composer.model.markIdle()
        conversation.clearDraft()
        composer.model.markDirty()
        adapter.notifyDataSetChanged()
        scrollListToEnd()
        updateTitle() // a new chat, made by its first message, is titled now
    }

    fun scrollListToEnd() {
        if (::adapter.isInitialized) post { recycler.recycler.smoothScrollToPosition(adapter.itemCount) }
    }

    override fun onResume() {
        super.onResume()
        conversation.isConversationActive = true
        if (!shouldUpdateResume()) return
        if (shouldMarkMessagesRead()) conversation.markRead(this)
        conversation.registerReceiver()
    }

    override fun onPause() {
        conversation.isConversationActive = false
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (shouldShowElevation()) toggleShadow(true)
    }

    override fun onDestroy() {
        conversation.unregisterReceiver()
        super.onDestroy()
    }

    override fun onBack(onContinueBack: MNAction?) {
        if (conversation.draft.isDirty) {
            DialogUtil.showDraftDirtyDiscardDialog({ onContinueBack?.run() }, { })
        } else {
            onContinueBack?.run()
        }
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        val info = ExternalFileInfo.create("image/gif", (result as GifData).originalUrl)
        MNCallback.safeInvoke(attachmentCallback, info)
    }

    override fun externalRefresh() {
        lifecycleScope.launch {
            conversation.refresh(ConversationDetailAction(this@LegacyBaseConversationDetailFragment, 0), MNConsumer { })
        }
    }

    /** One row kind per message type; the last one takes every type the others leave. */
    private inner class ChatMessageBinder(
        private val types: Set<String>,
        private val create: () -> BaseComponent<*, *>,
    ) : ComponentBinder<Conversation> {
        override fun createComponent(): BaseComponent<*, *> = create()

        override fun canBind(data: Conversation) = types.isEmpty() || data.messageData.type in types

        override fun populateComponent(component: BaseComponent<*, *>, data: Conversation) {
            val model = component.model as ChatMessageModel
            model.message = data.messageData
            // The sender's name and the time head the first of a run of messages from one sender.
            val index = conversation.getItemPosition(data)
            val user = data.messageData.user
            component.rootView.findViewById<View>(R.id.attribution)?.visibility =
                if (index <= 0 || conversation.getItem(index - 1).messageData.user.id != user.id) View.VISIBLE else View.GONE
            component.rootView.findViewById<TextView>(R.id.attribution_name)?.text = user.fullName
            component.rootView.findViewById<TextView>(R.id.attribution_time)?.text = data.messageData.createdAt.toStandardTime(requireContext())
            model.listener = object : ChatMessageModel.Listener {
                override fun onMessageLinkClicked(url: LinkInfo) = onSetupLinkClickHandler().accept(url.url)
                override fun onLinkClicked(view: View) = onSetupLinkClickHandler().accept(data.messageData.link)
                override fun onShowOverflowMenu(view: View) = Unit
                override fun onThumbnailClick() = onSetupLinkClickHandler().accept(data.messageData.imageUrl)
            }
            model.markDirty()
        }
    }

    companion object {
        const val ARGUMENT_CONVERSATION = "conversation"

        @JvmStatic
        fun beginCreate(conversation: Conversation): LegacyBaseConversationDetailFragment {
            val fragment = LegacyBaseConversationDetailFragment()
            fragment.arguments = (fragment.arguments ?: Bundle()).apply {
                putSerializable(ARGUMENT_CONVERSATION, conversation)
            }
            return fragment
        }
    }
}

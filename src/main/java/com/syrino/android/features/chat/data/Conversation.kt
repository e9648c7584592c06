/*
 * Models one chat conversation and also each message inside it: messageList holds one Conversation
 * per message, built by create(messageData), whose messageData carries the message and whose data
 * stays empty. fetchNext and fetchPrevious page messages through getMessagesUseCase around the
 * loaded window, and addOrUpdate places each one by creation time. Realtime listeners from
 * registerReceiver and the handlers set by the set...Listener methods push live changes to the
 * screen. The goTo state, hasPrevious, hasNext and hasRealtimeUpdateEnabled are shared by the
 * paging, reconnection and realtime paths. Server results for the conversation itself are merged
 * into data and announced through Conversations.
 */
package com.syrino.android.features.chat.data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.app.realtime.triggers.ChatTypingTrigger
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.json.isNotNullNorEmpty
import com.syrino.android.data.json.isNullOrEmpty
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.chat.realtime.ChatMessageEvent
import com.syrino.android.features.chat.realtime.ChatMessageReplyEvent
import com.syrino.android.features.chat.realtime.ChatRemovedEvent
import com.syrino.android.features.chat.realtime.ChatTypingEvent
import com.syrino.android.features.chat.services.ChatMessagesService
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCase
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCase
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.content.shared.data.DraftChat
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.chat.handlers.ComposeBiConsumer
import timber.log.Timber

class Conversation(
    var data: ConversationData,
    val getMessagesUseCase: GetMessagesUseCase,
    val getConversationStarterUseCase: GetConversationStarterUseCase,
): IndexablePageableModel<Conversation>, java.io.Serializable {

    /**
     * Factories, plus static entry points that forward to the instance methods of the same name
     * for callers that need a static method.
     */
    companion object {
        /**
         * Wraps onComplete in a new MNConsumer so a consumer typed in Boolean can be passed where
         * MNConsumer<Boolean> is expected.
         */
        @JvmStatic
        fun applyConversationUpdate(conversation: Conversation, onComplete: MNConsumer<in Boolean>, data: ConversationData) =
            conversation.applyConversationUpdate(MNConsumer { onComplete.accept(it) }, data)

        @JvmStatic
        fun clearUnreadCount(conversation: Conversation, onComplete: MNAction) = conversation.clearUnreadCount(onComplete)

        @JvmStatic
        fun handleReconnected(conversation: Conversation) = conversation.handleReconnected()

        /**
         * Builds a local, not yet saved private conversation from the chosen people, before any
         * server lookup (see tryFetchingIfNew).
         */
        @JvmStatic
        fun beginWithMembers(
            members: List<Person>,
            getMessagesUseCase: GetMessagesUseCase,
            getConversationStarterUseCase: GetConversationStarterUseCase,
        ): Conversation {
            // All three timestamps come from the same server clock, so the new chat sorts as just
            // active; memberCount counts only the people passed in.
            val newData = ConversationData().apply {
                title = ""
                type = ConversationType.PRIVATE
                avatarUrls = members.map { it.avatarUrl }
                createdAt = TimeKeeper.getInstance().serverTimeISO8601
                updatedAt = TimeKeeper.getInstance().serverTimeISO8601
                lastMessageAt = TimeKeeper.getInstance().serverTimeISO8601
                users = members.map { it.toPersonThin() }
                memberCount = users.size
            }

            return Conversation(newData, getMessagesUseCase, getConversationStarterUseCase).apply {
                // A chat begun from members has no older pages, so backward paging stops at once
                // instead of querying the server.
                hasPrevious = false
            }
        }

        /**
         * Wraps conversation data that is known only in part; like beginWithMembers it starts with
         * nothing to page back through.
         */
        @JvmStatic
        fun beginWithPartialConversation(
            partialConversation: ConversationData,
            getMessagesUseCase: GetMessagesUseCase,
            getConversationStarterUseCase: GetConversationStarterUseCase,
        ): Conversation {
            return Conversation(partialConversation, getMessagesUseCase, getConversationStarterUseCase).apply {
                hasPrevious = false
            }
        }

        /**
         * Seeds the message list with the conversation's last message so a row or screen has
         * something to show before paging; hasPrevious keeps its default of true, so older
         * messages can page in from there.
         */
        @JvmStatic
        fun create(
            conversation: ConversationData,
            getMessagesUseCase: GetMessagesUseCase,
            getConversationStarterUseCase: GetConversationStarterUseCase,
        ): Conversation {
            return Conversation(conversation, getMessagesUseCase, getConversationStarterUseCase).also {
                if (conversation.lastMessage.isNotEmpty()) {
                    it.addOrUpdate(conversation.lastMessage)
                }
            }
        }

        /**
         * Builds a conversation with no data, wired to the default service implementations.
         */
        @JvmStatic
        fun empty(): Conversation {
            return Conversation(ConversationData(),
                GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
            )
        }

        /**
         * Wraps one message as a list item; addOrUpdate uses this for every entry in messageList.
         */
        @JvmStatic
        fun create(
            messageData: ChatMessageData,
            getMessagesUseCase: GetMessagesUseCase,
            getConversationStarterUseCase: GetConversationStarterUseCase,
        ): Conversation {
            val conversation = ConversationData()

            return Conversation(conversation, getMessagesUseCase, getConversationStarterUseCase).apply {
                // Set after construction, so recipientId, which is computed during construction,
                // still sees the default empty messageData.
                this.messageData = messageData
            }
        }
     }

    /**
     * Called after pages load, replies change or a realtime message is inserted, so the screen
     * redraws.
     */
    var onDataUpdatedHandler: MNAction? = null
    var onMessageEventHandler: MNConsumer<ChatMessagePayload>? = null
    var onRemovedMessageEventHandler: MNConsumer<Long>? = null
    var onTypingEventHandler: MNConsumer<TypingEventData>? = null
    private var onReconnectedHandler: MNAction? = null
    /**
     * The four realtime listener fields keep the listeners from registerReceiver so
     * unregisterReceiver can detach exactly those instances.
     */
    private var realtimeNewMessageEvent: RealtimeEvent? = null
    private var realtimeRemovedMessageEvent: RealtimeEvent? = null
    private var realtimeTypingEvent: RealtimeEvent? = null
    private var realtimeReplyEvent: RealtimeEvent? = null
    /**
     * Used only by fetchMessageData; the other fetches go through the use cases or
     * NetworkPresenter.
     */
    private val chatMessageService: ChatMessagesService = ChatMessagesServiceImpl()
    /**
     * True once the page around goToMessageData has been loaded; resolveGoToId then stops sending
     * a goTo id, so later pages are ordinary before/after pages.
     */
    private var hasFetchedGoToMessage = false

    /**
     * For a message item this is the message itself; for a thread it is the root message the
     * replies belong to.
     */
    var messageData: ChatMessageData = ChatMessageData()
        private set
    /**
     * Fixed at construction from the users present then; a later change to data (tryFetchingIfNew,
     * applyConversationUpdate) does not recompute it.
     */
    val recipientId: Long? = if (isSingleUser)
        data.users.firstOrNull { it.id != User.current().id }
            ?.id
        else
            null

    /**
     * Backed by Compose state so loading indicators recompose; it also acts as the in-flight guard
     * for fetchPrevious.
     */
    private val _isFetchingPreviousState: MutableState<Boolean> = mutableStateOf(false)
    var isFetchingPrevious: Boolean
        get() = _isFetchingPreviousState.value
        set(value) { _isFetchingPreviousState.value = value }

    private val _isFetchingNextState: MutableState<Boolean> = mutableStateOf(false)
    var isFetchingNext: Boolean
        get() = _isFetchingNextState.value
        set(value) {
            _isFetchingNextState.value = value
        }

    /**
     * Setting a non-empty target forces the next fetch to jump to that message and stops realtime
     * inserts until paging again reaches the newest end.
     */
    var goToMessageData: GoToMessageData = GoToMessageData.EMPTY
        get() = field
        set(value) {
            field = value

            // Clearing to EMPTY leaves both flags unchanged.
            if (field.isNotEmpty) {
                hasFetchedGoToMessage = false
                hasRealtimeUpdateEnabled = false
            }
        }

    /**
     * A new key per instance, so each Conversation object has its own draft slot in
     * DraftRepository.
     */
    val draftRepositoryKey = DraftRepository.generateKey()
    /**
     * Read once at construction; a flag change during the object's life does not change which
     * message fields and endpoints it uses.
     */
    val areThreadsEnabled = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.CHAT_THREADS)
    /**
     * Snapshot list so Compose recomposes on every insert, replace or remove made by addOrUpdate,
     * remove and clear.
     */
    val messageList: SnapshotStateList<Conversation> = mutableStateListOf()
    /**
     * When false, realtime messages still reach onMessageEventHandler but are not inserted; a live
     * message would otherwise sit after a gap of unloaded newer pages.
     */
    var hasRealtimeUpdateEnabled = true
    /**
     * Compose-backed paging flags: hasPrevious means older messages may exist before the first
     * item, hasNext means newer ones after the last.
     */
    override var hasPrevious: Boolean by mutableStateOf(true)
    override var hasNext: Boolean by mutableStateOf(false)

    val messagesLastIndex: Int
        get() = messageList.lastIndex

    val messagesCount: Int
        get() = messageList.size

    /**
     * Decides in handleReconnected whether a reconnect is handled now or remembered for the next
     * fetch.
     */
    var isConversationActive = false
    /**
     * Sent to getMessagesUseCase on each fetch; cleared by onRefreshComplete and applyMessagePage.
     */
    var wasDisconnected = false
        private set

    /**
     * A loaded message that names a thread takes the thread's id. Example: data.id 10 and
     * messageData.conversationThreadId 99 give 99; with conversationThreadId -1 the result is 10.
     */
    val id: Long
        get() = data.id.takeUnless { !messageData.isNullOrEmpty() && messageData.conversationThreadId > -1L }
            ?: messageData.conversationThreadId

    /**
     * Null outside a thread. In a thread it prefers the loaded root message's id and falls back to
     * the last message's replyToId when that is above -1, else null.
     */
    val messageId: Long?
        get() {
            if (!isThread) return null
            return messageData.id.takeIf { messageData.isNotEmpty() }
                ?: data.lastMessage.replyToId.takeIf { it > -1L }
        }

    /**
     * True either when a root message is attached or when the server says the conversation is a
     * thread.
     */
    val isThread: Boolean
        get() = messageData.isNotNullNorEmpty() || data.type == ConversationType.CONVERSATION_THREAD

    val isNewThread: Boolean
        get() = isThread && isEmpty

    /**
     * Returns a fresh DraftChat when nothing of that type is stored under this key; that fallback
     * is not written back, so edits to it alone are not kept.
     */
    val draft: DraftChat
        get() = DraftRepository.get(draftRepositoryKey) as? DraftChat ?: DraftChat()

    /**
     * Does nothing for a conversation without data, so onComplete is not called in that case.
     */
    fun archive(
        handler: SubscriptionHandler,
        onComplete: MNAction = MNAction { }
    ) {
        if (!isNew) {
            Timber.d("Archiving Conversation...")

            // On failure onComplete still runs, so the caller's follow-up runs whatever the
            // outcome.
            NetworkPresenter.archiveConversation(
                handler,
                id,
                { result -> applyFetchedConversation(onComplete, result) },
                { MNCallback.safeInvoke(onComplete) }
            )
        }
    }

    /** Opens this conversation's chat screen. */
    fun navigate() {
        MBApplication.navigationBus.send(NavigateToChat(this), MBApplication.scope)
    }

    /** Loads the conversation again from the server (after its mute or archive state changed). */
    fun reloadForConversation(conversationId: Long) {
        // The fetched data is merged through applyFetchedConversation, then onDataUpdatedHandler
        // redraws; conversationId may differ from this conversation's id.
        NetworkPresenter.getConversation(
            FragmentNavigator.subscriptionHandler,
            conversationId,
            { conversation -> applyFetchedConversation(MNAction { onDataUpdatedHandler?.run() }, conversation) },
            { error -> Timber.w("Could not reload conversation $conversationId: ${error.message}") }
        )
    }

    /**
     * Archives from a dialog that has no screen of its own to tie the request to; with
     * shouldMute the conversation is muted as well once it is archived.
     */
    fun archive(shouldMute: Boolean) {
        // Ties the requests to the current fragment's subscription handler.
        val handler = FragmentNavigator.subscriptionHandler
        // The mute runs in archive's onComplete, which fires on both success and failure, so the
        // mute is requested either way.
        archive(handler, MNAction { if (shouldMute) mute(handler) })
    }

    override val count: Int
        get() = messageList.size

    /**
     * Resets paging to the newest end: older pages may exist, nothing newer, and no fetch in
     * flight. The next fetchPrevious with an empty list loads the newest page.
     */
    override fun clear() {
        messageList.clear()
        isFetchingNext = false
        isFetchingPrevious = false
        hasPrevious = true
        hasNext = false
    }

    /**
     * Replaces the stored draft with an empty one under this instance's key.
     */
    fun clearDraft() {
        DraftRepository.set(
            draftRepositoryKey,
            DraftChat()
        )
    }

    /**
     * Asks for an opening line for the other person in a one-to-one chat; recipientId is null for
     * other chats and is passed as is.
     */
    suspend fun fetchConversationStarter(
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>,
    ) {
        // Local copy of the construction-time recipient id.
        val recipientId = recipientId
        when (val result = getConversationStarterUseCase(recipientId)) {
            is SimpleResult.Failure -> onError.accept(result.error)
            is SimpleResult.Success -> onSuccess.accept(result.data)
        }
    }

    /**
     * Loads the root message of a thread so header data is current; does nothing outside a thread.
     */
    suspend fun fetchMessageData() {
        val messageId = messageId
        if (messageId == null) return

        // Uses rootConversationId, not id: the message lives in the parent conversation.
        val result = chatMessageService.fetchMessage(
            rootConversationId,
            messageId,
            areThreadsEnabled
        )

        when (result) {
            is SimpleResult.Success -> {
                // Stores a copy so later edits to this messageData do not touch the service's
                // object.
                messageData = result.data.copy()
            }

            is SimpleResult.Failure -> {
                Timber.e("Could not fetch message data: ${result.error.message}")
            }
        }
    }

    /**
     * Pages newer messages after the last loaded one. Each early exit reports 0 so callers treat
     * it as an empty page, not an error.
     */
    override suspend fun fetchNext(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        // Guard order matters: a finished list and an in-flight request both return before the
        // partial check touches hasNext.
        if (!hasNext) {
            Timber.d("Conversation Messages are fully loaded. Nothing more to paginate.")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        if (isFetchingNext) {
            Timber.d("Conversation Messages are already being fetched. Nothing more to paginate.")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        // With id -1 there is nothing to query, so forward paging is closed for good.
        if (isPartialConversation) {
            Timber.d("No space ID to fetch messages from...")
            hasNext = false
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        // Set before the suspending call so a second call made while this one waits returns early.
        isFetchingNext = true

        // For a message item this is normally the message's own id, so the page starts just after
        // it; an empty list asks from the start.
        val afterId = if (messageList.isEmpty()) null else messageList.last().messageId
        Timber.d("Fetching Messages Forward from Last Message: $afterId...")

        // Non-null only until the goTo page has loaded.
        val goToMessageId = resolveGoToId()

        // Example: a goTo id 42 with afterId 100 on the first call; the goTo branch below then
        // replaces the list with the page around 42.
        val result = getMessagesUseCase(
            id,
            goToMessageId,
            wasDisconnected,
            AppConfig.chatPageSize,
            afterId,
            null,
            null,
            areThreadsEnabled
        )

        when (result) {
            is SimpleResult.Success -> {
                val messages = result.data
                Timber.d("Fetched ${messages.size()} Messages...")

                // If beginning from a message ID then discard
                // current messages and start with the fetched Messages
                if (goToMessageData.isNotEmpty && !hasFetchedGoToMessage) {
                    // Replaces the list and sets both paging flags from the page's counts.
                    loadGoToMessages(onSuccess, messages)
                } else if (messages.size() > 0) {
                    // Each message is merged by id, so a page that overlaps loaded messages does
                    // not duplicate them.
                    messages.items.forEach { message -> addOrUpdate(message) }
                    // Copies the newest message onto the last list item's own data so its
                    // lastMessage and updatedAt reflect that message.
                    val conversation = messageList.last()
                    val lastMessage = conversation.messageData
                    conversation.data.lastMessage = lastMessage
                    conversation.data.updatedAt = lastMessage.createdAt

                    // A page reporting 0 messages after it means the newest end is reached; only
                    // then are realtime inserts switched back on.
                    hasNext = messages.totalCountAfter > 0
                    hasRealtimeUpdateEnabled = !hasNext
                    onSuccess.accept(messages.size())
                    onDataUpdatedHandler?.run()
                }
                else {
                    hasNext = messages.totalCountAfter > 0
                    hasRealtimeUpdateEnabled = !hasNext
                    onSuccess.accept(messages.size())
                    onDataUpdatedHandler?.run()
                }
            }

            is SimpleResult.Failure -> {
                val error = result.error
                Timber.e("Could not fetch more messages: ${error.message}")
                onError.accept(error)
            }
        }

        // Reset on success and on failure alike, so paging can be retried after an error.
        isFetchingNext = false
    }

    /**
     * Loads the page returned around the goTo message. An empty page leaves the current list in
     * place but still settles the flags and marks the goTo as done, so it is not requested again.
     */
    private fun loadGoToMessages(consumer: MNConsumer<Int>, messages: ListData<ChatMessageData>) {
        if (messages.size() > 0) {
            messageList.clear()
            messages.items.forEach { message ->
                addOrUpdate(message)
            }
        }

        // Both directions are set from the server's counts, since a jump can land mid-history.
        // Example: totalCountBefore 30 and totalCountAfter 0 leave older pages open, close newer
        // ones and re-enable realtime.
        hasPrevious = messages.totalCountBefore > 0
        hasNext = messages.totalCountAfter > 0
        hasRealtimeUpdateEnabled = !hasNext
        hasFetchedGoToMessage = true

        consumer.accept(messages.size())
        onDataUpdatedHandler?.run()
    }

    /**
     * Pages older messages before the first loaded one, with the same early exits and flag
     * handling as fetchNext.
     */
    override suspend fun fetchPrevious(
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        if (!hasPrevious) {
            Timber.d("Conversation Messages are fully loaded. Nothing more to paginate.")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        if (isFetchingPrevious) {
            Timber.d("Conversation Messages are already being fetched. Nothing more to paginate.")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        if (isPartialConversation) {
            Timber.d("No space ID to fetch messages from...")
            hasPrevious = false
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        isFetchingPrevious = true

        // An empty list sends no beforeId, so the newest page is loaded; this is what refresh
        // relies on.
        val beforeId = if (messageList.isEmpty()) null else messageList.first().messageId
        Timber.d("Fetching Messages Backwards from Last Message: $beforeId...")

        val goToMessageId = resolveGoToId()
        val result = getMessagesUseCase(
            id,
            goToMessageId,
            wasDisconnected,
            AppConfig.chatPageSize,
            null,
            beforeId,
            null,
            areThreadsEnabled
        )

        when (result) {
            is SimpleResult.Success -> {
                val messages = result.data
                Timber.d("Fetched ${messages.size()} Messages...")

                // Before the goTo page is loaded, even a backward fetch loads it.
                if (goToMessageData.isNotEmpty && !hasFetchedGoToMessage) {
                    loadGoToMessages(onSuccess, messages)
                }
                else {
                    // Unlike fetchNext, this branch leaves hasNext and hasRealtimeUpdateEnabled as
                    // they are, because loading older messages does not change what lies after the
                    // last one.
                    messages.items.forEach { message ->
                        addOrUpdate(message)
                    }

                    hasPrevious = messages.totalCountBefore > 0
                    onSuccess.accept(messages.size())
                    onDataUpdatedHandler?.run()
                }
            }

            is SimpleResult.Failure -> {
                val error = result.error
                Timber.e("Could not fetch more messages: ${error.message}")
                onError.accept(error)
            }
        }

        // Cleared after either outcome so a failed page can be retried.
        isFetchingPrevious = false
    }

    /**
     * Asks for the messages missed while the realtime link was down, between the first visible
     * message and this conversation's messageId, and replaces the list with them.
     */
    fun handleReconnection(
        subscriptionHandler: SubscriptionHandler,
        firstVisibleMessageId: Long?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // messageId is null outside a thread, so only a thread passes a bound here.
        val lastMessageId = messageId

        // On success applyMessagePage clears the list and refills it from this page alone.
        NetworkPresenter.getMissingMessages(
            subscriptionHandler,
            id,
            firstVisibleMessageId,
            lastMessageId,
            AppConfig.chatPageSize,
            areThreadsEnabled,
            { messages -> applyMessagePage(onSuccess, messages) },
            onError,
        )
    }

    val avatarUrls get() = data.avatarUrls
    /**
     * Empty string when there are no avatars, so image loaders always get a value.
     */
    val firstAvatarUrl get() = data.avatarUrls.firstOrElse("")

    /**
     * getItem, getItemPosition and iterator expose messageList to the paging contract; positions
     * match the list's creation-time order.
     */
    override fun getItem(index: Int): Conversation = messageList[index]

    override fun getItemPosition(item: Conversation) = messageList.indexOf(item)

    override fun iterator(): Iterator<Conversation> = messageList.iterator()

    val subtitle get() = data.subtitle
    /**
     * A one-to-one chat shows the other person's full name, falling back to the stored title when
     * no other user is listed.
     */
    val title
        get() = when {
            isSingleUser -> pairedMember?.fullName ?: data.title
            else -> data.title
        }

    val type get() = data.type
    val lastMessage get() = data.lastMessage
    val lastMessageAt get() = data.lastMessageAt
    /**
     * Empty string when there is no last message.
     */
    val lastMessageUserAvatarUrl: String
        get() = when {
            lastMessage.isNotEmpty() -> lastMessage.user.avatarUrl
            else -> ""
        }

    val unreadCount get() = data.unreadMessageCount
    val memberCount
        get() = data.memberCount

    override val loadStrategy: InfiniteLoadStrategy get() = InfiniteLoadStrategy.BOTH

    val isNew: Boolean get() = data.isEmpty()
    /**
     * Counts members, not data.users. Example: memberCount 2 counts as single user, 3 as a group
     * chat; other types are neither.
     */
    val isSingleUser: Boolean
        get() = type == ConversationType.PRIVATE && data.memberCount <= 2

    val isGroupChat: Boolean
        get() = type == ConversationType.PRIVATE && data.memberCount > 2

    /**
     * Group chats plus space-wide chats (flex or live space).
     */
    val isMultiUser: Boolean get() = isGroupChat || isAllMemberChat

    val updatedAtAgeInSeconds: Long
        get() = data.lastMessageAgeInSeconds

    val realtimeChannel
        get() = data.channelName

    val isUnread
        get() = data.unreadMessageCount > 0

    val isPrivateChat: Boolean
        get() = type == ConversationType.PRIVATE

    /**
     * Only private chats can be disabled; it asks the current user whether private chat is allowed
     * with all listed users.
     */
    val isPrivateChatDisabled: Boolean
        get() {
            if(type == ConversationType.PRIVATE) {
                val user = User.current()
                // pairedMembers is every entry in data.users.
                return !user.isPrivateChatEnabled(*pairedMembers.toTypedArray())
            }
            return false
        }

    val isSolmeBexAllMemberChat: Boolean
        get() = type == ConversationType.FLEX_SPACE

    val isLiveSpaceChat: Boolean
        get() = type == ConversationType.LIVE_SPACE

    /**
     * Space-wide chats, where every member of the space takes part.
     */
    val isAllMemberChat: Boolean
        get() = type.isEqualAny(ConversationType.FLEX_SPACE, ConversationType.LIVE_SPACE)

    /**
     * Shares the -1 check that makes paging stop early in fetchNext and fetchPrevious.
     */
    val isPartialConversation: Boolean get() = id == -1L

    /**
     * Reported as muted only when the network has muting turned on; the stored flag alone is not
     * enough.
     */
    val isMuted: Boolean
        get() = AppSession.currentNetwork.isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING) && data.isMuted

    /**
     * Marks messages read on the server and then clears the local count; skipped for a
     * conversation without data.
     */
    fun markRead(
        handler: SubscriptionHandler,
        onComplete: MNAction = MNAction { },
    ) {
        if (!isNew) {
            Timber.d("Marking Conversation as Read...")
            NetworkPresenter.markMessagesRead(
                handler,
                id,
                { clearUnreadCount(onComplete) },
                {
                    // On failure the count stays as it was but the caller still continues.
                    onComplete.run()
                }
            )
        }
    }

    /** The chat is read: its unread count goes to 0 and the lists showing it draw its row again (as after a mute). */
    fun clearUnreadCount(onComplete: MNAction) {
        data.unreadMessageCount = 0
        // Only flex-space chats also have an indicator cleared.
        if (isSolmeBexAllMemberChat) {
            IndicatorsRepository.clearChatIndicator(id)
        }
        // Done before onComplete so lists are updated when the caller continues.
        Conversations.forceUpdate()
        onComplete.run()
    }

    /**
     * Each setter keeps only one handler, so a second call replaces the first.
     */
    fun setDataUpdatedEventListener(handler: MNAction) {
        onDataUpdatedHandler = handler
    }

    fun setMessageEventListener(handler: MNConsumer<ChatMessagePayload>) {
        onMessageEventHandler = handler
    }

    fun setOnReconnectedListener(handler: MNAction) {
        onReconnectedHandler = handler
    }

    fun setTypingEventListener(handler: MNConsumer<TypingEventData>) {
        onTypingEventHandler = handler
    }

    fun setRemovedMessageEventListener(handler: MNConsumer<Long>) {
        onRemovedMessageEventHandler = handler
    }

    /**
     * Takes the server's count as is; unlike clearUnreadCount it asks no list to redraw.
     */
    fun updateFromRealtime(payload: ChatUnreadCountData) {
        data.unreadMessageCount = payload.unreadConversationMessageCount
    }

    /**
     * Changes the flag in place on the matching user's enabledFeatures, so isPrivateChatDisabled
     * reflects it at once; any missing piece ends the call silently.
     */
    fun updatePrivateChatUserFlag(userId: Long, privateChatEnabled: Boolean) {
        if(type != ConversationType.PRIVATE)
            return

        val user = pairedMembers.firstOrNull { user ->
            user.id == userId
        } ?: return

        val enabledFeatures = user.enabledFeatures ?: return
        enabledFeatures.privateChat = privateChatEnabled
    }

    fun updateMessageData(messageData: ChatMessageData) {
        this.messageData = messageData
    }

    /**
     * Replaces messageData with a copy carrying the new reply count, last reply time and
     * participants, leaving the other fields as they were.
     */
    fun updateRepliesFromRealtime(payload: ChatMessageReplyData) {
        messageData = messageData.copy(
            replyCount = payload.replyCount,
            lastReplyAt = payload.lastReplyAt,
            participants = payload.participants,
        )
    }

    val rootConversation get() = data.rootConversation
    /**
     * Falls back to the last message's root id when the root conversation object is absent.
     */
    val rootConversationId get() = data.rootConversation?.id ?: data.lastMessage.rootConversationId
    val rootConversationType get() = data.rootConversation?.type
    /**
     * Same rule as isSingleUser applied to the root conversation; false when there is no root.
     */
    val isRootConversationSingleUser: Boolean get() {
        return data.rootConversation
            ?.let {
                it.type == ConversationType.PRIVATE && it.memberCount <= 2
            }
            ?: false
    }

    /**
     * The channel default is read at call time. Call unregisterReceiver before registering again,
     * since each field keeps only the newest listener.
     */
    fun registerReceiver(realtimeChannel: String = this.realtimeChannel) {
        Timber.d("Registering New Message Receiver...")
        // The new-message listener also carries the reconnect callback, which feeds
        // handleReconnected.
        realtimeNewMessageEvent = ChatMessageEvent(
            { handleMessageEvent(it) },
            { handleReconnected() }
        ).also {
            RealtimeSession.registerPrivateEventListener(realtimeChannel, it)
        }

        Timber.d("Registering Message Removed Receiver...")
        // Removes the message locally before notifying, so the handler sees the updated list.
        realtimeRemovedMessageEvent = ChatRemovedEvent(
            { messageId ->
                remove(messageId)
                onRemovedMessageEventHandler?.accept(messageId)
            }
        ).also {
            RealtimeSession.registerPrivateEventListener(realtimeChannel, it)
        }

        Timber.d("Registering Message Reply Receiver...")
        // Reply counts update the thread root's messageData, then the screen redraws.
        realtimeReplyEvent = ChatMessageReplyEvent(
            { payload ->
                updateRepliesFromRealtime(payload)
                onDataUpdatedHandler?.run()
            }
        ).also {
            RealtimeSession.registerPrivateEventListener(realtimeChannel, it)
        }

        Timber.d("Registering Typing Indicator Receiver...")
        // Typing events are passed straight through; no state is kept here.
        realtimeTypingEvent = ChatTypingEvent(
            { event ->
                onTypingEventHandler?.accept(event)
            }
        ).also {
            RealtimeSession.registerPrivateEventListener(realtimeChannel, it)
        }
    }

    /**
     * Sends every message the draft produces, one after another; onSuccess runs once the chain
     * finishes, onError when a task fails.
     */
    fun sendMessage(
        handler: SubscriptionHandler,
        draft: DraftChat,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // A draft may produce several message bodies, each sent as its own task.
        val messageBodyList = ChatMessageBody.create(draft)

        // An empty draft counts as success, so the UI does not show an error.
        if (messageBodyList.isEmpty()) {
            Timber.w("Chat draft did not contain content but send was requested!")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        Timber.d("Processing ${messageBodyList.size} Chat Messages...")
        // Tasks run in the order added, keeping the messages in draft order.
        val executor = ChainedExecutor()
        messageBodyList.forEach { body ->
            if (data.users.isNotEmpty()) {
                // Lists every member except the current user as recipients; skipped when no users
                // are known.
                body.userIds = data.users
                    .filter { it.id != User.current().id }
                    .map { it.id }
            }

            // A reply in a thread points at the thread's root message.
            if (isThread) {
                body.replyToId = messageId
            }

            executor.addTask(
                ChainedExecutor.ChainedTask(
                    "Send Message",
                    true,
                    { onTaskSuccess, onTaskError ->
                        // A new chat's first message starts it (sendFirstPairMessage); others go into the conversation.
                        ComposeBiConsumer(0, handler, this, body).accept(onTaskSuccess, onTaskError)
                    }
                )
            )
        }

        // The chain starts only after all tasks are queued.
        executor.execute(onSuccess, onError)
    }

    /**
     * Makes sure a locally begun chat is tied to an existing one: first the cache, then the
     * server. onComplete gets true when it is bound to data, false when nothing was found or the
     * lookup failed.
     */
    fun tryFetchingIfNew(
        handler: SubscriptionHandler,
        onComplete: MNConsumer<Boolean>
    ) {
        // A conversation with data needs no lookup.
        if (!isNew) {
            MNCallback.safeInvoke(onComplete, true)
            return
        }

        // Group chats are matched on the full user list; one-to-one chats on the other person.
        val existingConversation = when {
            isGroupChat -> {
                Conversations.findCachedGroupConversation(data.users)
            }
            else -> {
                Conversations.findCachedPairConversation(pairedMember)
            }
        }

        if (existingConversation != null) {
            // Copies the cached data so later changes here do not affect the cached object.
            data = existingConversation.data.copy()
            // one begun from members has nothing to page back through (hasPrevious false): the cached chat's
            // messages page in from its last one, as when the inbox opens it (create)
            hasPrevious = true
            if (data.lastMessage.isNotEmpty()) addOrUpdate(data.lastMessage)
            // Only this cached path registers realtime listeners; the server path leaves that to
            // the caller.
            registerReceiver()
            MNCallback.safeInvoke(onComplete, true)
            return
        }

        // On success applyConversationUpdate merges the result; an empty result also ends with
        // false.
        NetworkPresenter.getMemberConversation(
            handler,
            data.users.map { it.id },
            Conversations.getConversationsFilters(),
            { conversation -> applyConversationUpdate(onComplete, conversation) },
            {
                MNCallback.safeInvoke(onComplete, false)
            }
        )
    }

    /**
     * The last listed user who is not the current user.
     */
    val pairedMember: PersonThinData?
        get() = data.users.lastOrNull { it.id != User.current().id }

    /**
     * Reads and writes the whole data.users list, including the current user when listed.
     */
    var pairedMembers
        get() = data.users
        set(items) { data.users = items }

    /**
     * True when the current user has blocked any other member.
     */
    val hasBlockedMembers: Boolean get() {
        return data.otherUserIds
            .any { userId ->
                User.current().hasBlacklistedMember(userId)
            }
    }

    /**
     * Builds the one-line preview for an inbox row; its shape depends on message type and on how
     * many people take part.
     */
    val previewText: MNString get() {
        // A chat without messages shows an invitation to start it.
        if (!hasLastMessage) {
            return MNString.fromStringRes(R.string.get_the_conversation_started)
        }

        // Media types get a fixed label; any other type shows the message's text with its HTML
        // tags removed.
        val setPreviewString = when (lastMessage.type) {
            "file" -> MNString.fromStringRes(R.string.sent_file)
            "link" -> MNString.fromStringRes(R.string.sent_link)
            "image" -> MNString.fromStringRes(R.string.sent_image)
            "video" -> MNString.fromStringRes(R.string.sent_video)
            else -> MNString.fromString(HtmlUtil.stripHtml(lastMessage.htmlText))
        }

        // The speaker is "you" for the current user, else the sender's first name.
        val setSpeaker = when {
            lastMessage.isCurrentUser -> MNString.fromStringRes(R.string.you)
            else -> MNString.fromString(lastMessage.user.firstName)
        }

        // Group and space chats always name the speaker; a one-to-one text from the other person
        // is shown without a name, since the row already identifies them.
        return when {
            isMultiUser -> when (lastMessage.type) {
                "text" -> MNString.fromStringRes(
                    R.string.last_message_template,
                    setSpeaker,
                    setPreviewString
                )
                else -> MNString.fromStringRes(
                    R.string.last_message_non_text_template,
                    setSpeaker,
                    setPreviewString
                )
            }
            else -> when (lastMessage.type) {
                "text" -> when {
                    // Example: in a one-to-one chat, a text from the current user shows as the
                    // text template with "you", a text from the other person as the bare text, and
                    // an image from either as the non-text template with the image label.
                    lastMessage.isCurrentUser -> MNString.fromStringRes(
                        R.string.last_message_template,
                        setSpeaker,
                        setPreviewString
                    )
                    else -> setPreviewString
                }
                else -> MNString.fromStringRes(
                    R.string.last_message_non_text_template,
                    setSpeaker,
                    setPreviewString
                )
            }
        }
    }

    val isEmpty get() = messageList.isEmpty()

    val hasLastMessage get() = lastMessage.isNotEmpty()

    /**
     * Text for a new-message toast: always speaker plus preview, using the sender's full name; it
     * does not check for a missing last message the way previewText does.
     */
    val latestMessageToastText: MNString get() {
        val setSpeaker = when {
            lastMessage.isCurrentUser -> MNString.fromStringRes(R.string.you)
            else -> MNString.fromString(lastMessage.user.fullName)
        }

        val setPreviewString = when (lastMessage.type) {
            "file" -> MNString.fromStringRes(R.string.sent_file)
            "link" -> MNString.fromStringRes(R.string.sent_link)
            "image" -> MNString.fromStringRes(R.string.sent_image)
            "video" -> MNString.fromStringRes(R.string.sent_video)
            else -> MNString.fromString(HtmlUtil.stripHtml(lastMessage.htmlText))
        }

        val attributionString = MNString.fromStringRes(
            R.string.chat_toast_attribution_body_template,
            setSpeaker,
            setPreviewString
        )

        return attributionString
    }

    /**
     * Flips the mute state on the server and, on success, stores it locally.
     */
    fun toggleMute(
        handler: SubscriptionHandler,
        onComplete: MNAction = MNAction { },
    ) {
        // Skips a conversation without data unless it is a thread that already has loaded
        // messages.
        if (isNew && !(isThread && !isEmpty)) {
            return
        }

        // Based on isMuted, so with muting turned off on the network this always asks to mute.
        val shouldMute = !isMuted
        Timber.d("Muting Conversation: $id")
        NetworkPresenter.updateMuteForConversation(
            handler,
            id,
            shouldMute,
            {
                applyMuteUpdate(onComplete, shouldMute)
            },
            {
                MNCallback.safeInvoke(onComplete)
            }
        )
    }

    /**
     * Checks the stored flag directly, so it does nothing when data is already marked muted even
     * if isMuted reads false.
     */
    fun mute(handler: SubscriptionHandler) {
        if (!data.isMuted) {
            toggleMute(handler)
        }
    }

    /**
     * Detaches from realtimeChannel as it is now; it must equal the channel passed to
     * registerReceiver for the listeners to be removed there.
     */
    fun unregisterReceiver() {
        Timber.d("Unregistering New Message Receiver...")
        realtimeNewMessageEvent?.let {
            RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
        }
        realtimeNewMessageEvent = null

        Timber.d("Unregistering Remove Message Receiver...")
        realtimeRemovedMessageEvent?.let {
            RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
        }
        realtimeRemovedMessageEvent = null

        Timber.d("Unregistering Message Reply Receiver...")
        realtimeReplyEvent?.let {
            RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
        }
        realtimeReplyEvent = null

        Timber.d("Unregistering Typing Indicator Receiver...")
        realtimeTypingEvent?.let {
            RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
        }
        realtimeTypingEvent = null
    }

    /**
     * Does nothing when the channel is not currently open.
     */
    fun signalTyping(typing: Boolean) {
        Timber.d("Signalling Typing Indicator")
        Realtime.getChannel(realtimeChannel)?.triggerEvent(
            ChatTypingTrigger(typing)
        )
    }

    /**
     * Drops all messages and reloads the newest page; the page size passed to the callback is
     * ignored.
     */
    suspend fun refresh(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        clear()
        fetchPrevious(
            MNConsumer {
                onSuccess.run()
            },
            onError
        )
    }

    /**
     * Reopens forward paging, for example when newer messages are known to exist.
     */
    fun markHasNext() {
        hasNext = true
    }

    /**
     * The first refresh after a reconnect ends the disconnected state for later fetches.
     */
    override fun onRefreshComplete() {
        wasDisconnected = false
    }

    /**
     * Inserts the message and makes it the conversation's last message, so the preview and sorting
     * reflect it.
     */
    fun applyLastMessage(
        onSuccess: MNAction,
        message: ChatMessageData,
    ) {
        addOrUpdate(message)
        data.lastMessage = message
        data.lastMessageAt = message.createdAt
        MNCallback.safeInvoke(onSuccess)
    }

    /**
     * Handles a realtime message: inserts it when realtime inserts are on, then always tells
     * onMessageEventHandler.
     */
    fun handleMessageEvent(messagePayload: ChatMessagePayload) {
        // Inserts with fromRealtime true, so onDataUpdatedHandler runs after the insert.
        val onSuccess = MNConsumer<ChatMessagePayload> { payload ->
            if (hasRealtimeUpdateEnabled) {
                addOrUpdate(payload.message, true)
            }
            onMessageEventHandler?.accept(payload)
        }

        // Messages with overflow arrive truncated and are fetched in full first
        val shouldFetchMessage = if (areThreadsEnabled) {
            messagePayload.message.overflow
        } else {
            messagePayload.message.hasOverflow
        }

        // The network call is tied to the current fragment.
        if (shouldFetchMessage) {
            NetworkPresenter.getMessage(
                FragmentNavigator.getCurrentFragment(),
                id,
                messagePayload.message.id,
                areThreadsEnabled,
                { message ->
                    if (hasRealtimeUpdateEnabled) {
                        addOrUpdate(message, true)
                    }
                    // The handler receives the original payload, not the full message fetched
                    // here; on failure neither happens.
                    onMessageEventHandler?.accept(messagePayload)
                },
                { }
            )
        }
        else {
            onSuccess.accept(messagePayload)
        }
    }

    /**
     * Merges server data into this object, seeding the list with the last message first, then
     * registers this instance with Conversations.
     */
    fun applyFetchedConversation(
        onSuccess: MNAction,
        conversation: ConversationData
    ) {
        // Reads the incoming data, since data is replaced on the next line.
        if (conversation.lastMessage.isNotEmpty()) addOrUpdate(conversation.lastMessage)
        data.copyFrom(conversation)
        Conversations.registerConversation(this, true)
        MNCallback.safeInvoke(onSuccess)
    }

    /**
     * Replaces the message list with one page, as after a reconnect; clear() also resets the
     * paging flags to the newest end.
     */
    fun applyMessagePage(
        onSuccess: MNAction,
        messages: ListData<ChatMessageData>,
    ) {
        wasDisconnected = false
        clear()
        messages.items.forEach { message -> addOrUpdate(message) }
        onSuccess.run()
    }

    /**
     * Picks which message the server should center the page on; null once the goTo page has loaded
     * or when no target is set.
     */
    private fun resolveGoToId(): Long? {
        if (hasFetchedGoToMessage) return null

        // Example: GoToMessageData(50, 7) in a main conversation yields 7; in a thread, or with
        // replyToId -1, it yields 50.
        return if (isThread || goToMessageData.replyToId <= -1L) {
            goToMessageData.messageId.takeUnless { it == -1L }
        }
        else {
            goToMessageData.replyToId.takeUnless { it == -1L }
        }
    }

    /**
     * Inserts or replaces one message item, keeping messageList ordered by createdAt.
     */
    fun addOrUpdate(
        message: ChatMessageData,
        fromRealtime: Boolean = false,
    ) {
        // All list changes happen through AppUtil.runOnUiThread, so the list is only touched from
        // there.
        AppUtil.runOnUiThread {
            // Each message becomes its own Conversation item sharing this conversation's use
            // cases.
            val item = create(message, getMessagesUseCase, getConversationStarterUseCase)
            // Messages are matched by id, so a repeat delivery replaces the item in place.
            val index = messageList.indexOfFirst { it.messageData.id == message.id }
            if (index > -1) {
                messageList[index] = item
            } else {
                // Keep the list ordered by creation time
                val position = messageList.indexOfFirst { it.messageData.createdAt > message.createdAt }
                    .takeIf { it > -1 }
                    ?: messageList.size
                // Example: with items at 10:00 and 10:05, a message at 10:03 goes to index 1 and
                // one at 10:07 to the end; a message with the same time as an existing one goes
                // after it.
                messageList.add(position, item)
            }

            // Realtime inserts redraw at once; paging callers notify after the whole page instead.
            if (fromRealtime) {
                onDataUpdatedHandler?.run()
            }
        }
    }

    /**
     * Removes every item with that id; nothing happens when none matches.
     */
    fun remove(messageId: Long) {
        messageList.removeAll { it.messageData.id == messageId }
    }

    /**
     * Merges a server lookup result into a locally begun conversation; an empty result leaves it
     * untouched and reports false.
     */
    fun applyConversationUpdate(
        onComplete: MNConsumer<Boolean>,
        conversation: ConversationData,
    ) {
        if (conversation.isEmpty()) {
            MNCallback.safeInvoke(onComplete, false)
            return
        }

        // Data is copied in place, so other references to this data object see the merge.
        data.copyFrom(conversation)
        hasPrevious = true // found on the server: its messages page in from its last one, as in tryFetchingIfNew's cached branch
        if (data.lastMessage.isNotEmpty()) addOrUpdate(data.lastMessage)
        Conversations.registerConversation(this, true)
        MNCallback.safeInvoke(onComplete, true)
    }

    /**
     * onComplete runs before lists are asked to redraw.
     */
    fun applyMuteUpdate(
        onComplete: MNAction,
        isMuted: Boolean,
    ) {
        data.isMuted = isMuted
        MNCallback.safeInvoke(onComplete)
        Conversations.forceUpdate()
    }

    /**
     * Called on reconnect by the message listener.
     */
    fun handleReconnected() {
        // An open chat reloads through its own handler at once.
        if (isConversationActive) {
            onReconnectedHandler?.run()
        }
        else {
            // A chat that is not open only remembers the gap; the next fetch passes
            // wasDisconnected to the server.
            wasDisconnected = true
        }
    }

    /**
     * Target message to open at, with an optional replyToId; -1 means absent for either field.
     */
    data class GoToMessageData(val messageId: Long, val replyToId: Long = -1L) {
        /**
         * Both fields are computed once at construction, which is safe because the data class's
         * fields are read-only. Example: (42, -1) is not empty and (-1, -1) is.
         */
        val isEmpty: Boolean = messageId <= -1L && replyToId <= -1L
        val isNotEmpty: Boolean = !isEmpty
        companion object {
            val EMPTY = GoToMessageData(-1L, -1L)
        }
    }
}

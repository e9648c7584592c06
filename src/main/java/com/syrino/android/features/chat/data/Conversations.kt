package com.syrino.android.features.chat.data

import androidx.databinding.BaseObservable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import app.about.CallbackConsumer
import app.ai.NavigationConsumer
import app.camera.callbacks.AnalyticsSource
import app.dispatch2.CallbackDispatcher2
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * The user's conversations, shared by the whole app: loaded page by page (filtered by the search
 * term), newest message first, and kept up to date from realtime events and fetched conversations.
 */
object Conversations : BaseObservable(), IndexablePageableModel<Conversation> {

    /** How long the first page may take before the list stops waiting for it (ms). */
    const val TIMEOUT_INITIAL_FETCH = 10_000L
    private const val PAGE_SIZE = 25

    private val conversations = mutableStateListOf<Conversation>()
    private var page = 1
    private var isFetching = false
    private var pendingSuccess: Any? = null
    private var pendingError: Any? = null

    /** Fired after any conversation changed or the list was re-sorted. */
    @JvmStatic
    var onConversationUpdatedHandler: MNAction? = null

    /** Counts forceUpdate calls: a Compose list that reads it redraws rows whose conversation changed in place (muted). */
    var version by mutableIntStateOf(0)
        private set

    /** Fired with a conversation that was added or replaced. */
    var conversationUpdatedListener: ((Conversation) -> Unit)? = null

    /** The term the list is filtered by; blank lists all. */
    var searchTerm: String = ""

    override val count: Int get() = conversations.size
    override var hasNext: Boolean = true
        private set
    override val hasPrevious: Boolean = false
    override val loadStrategy: InfiniteLoadStrategy = InfiniteLoadStrategy.FORWARD

    val isEmpty: Boolean get() = conversations.isEmpty()

    override fun iterator(): Iterator<Conversation> = conversations.toList().iterator()
    override fun getItem(index: Int): Conversation = conversations[index]
    override fun getItemPosition(item: Conversation): Int = conversations.indexOf(item)

    /** Sets the term and reloads the list from its first page when it changed. */
    @JvmName("applySearchTerm")
    fun setSearchTerm(term: String) {
        if (term == searchTerm) return
        searchTerm = term
        resetAndFetch()
    }

    // region Fetching
    /** The conversation types that the list shows: private chats, and space chats when they are listed too. */
    @JvmStatic
    fun getConversationsFilters(): Array<String> {
        val types = mutableListOf(ConversationType.PRIVATE)
        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.SPACE_CHAT_IN_CONVERSATIONS_LIST)) {
            types += listOf(ConversationType.FLEX_SPACE, ConversationType.LIVE_SPACE)
        }
        return types.map { ConversationType::class.java.getField(it.name).getAnnotation(com.google.gson.annotations.SerializedName::class.java).value }
            .toTypedArray()
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchNext(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        if (!hasNext || isFetching) {
            onSuccess.accept(0)
            return
        }
        isFetching = true
        val requestSuccess = MNConsumer<Int> { onSuccess.accept(it) }
        val requestError = MNConsumer<CommandError> { onError.accept(it) }
        pendingSuccess = requestSuccess
        pendingError = requestError
        NetworkPresenter.getConversations(
            FragmentNavigator.subscriptionHandler,
            page,
            PAGE_SIZE,
            searchTerm,
            getConversationsFilters(),
            CallbackConsumer<ListData<ConversationData>>(3, requestSuccess),
            CallbackConsumer<CommandError>(4, requestError)
        )
    }

    override suspend fun fetchPrevious(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        onSuccess.accept(0)
    }

    /** A page arrived: its conversations are added or updated, and the callback gets how many came. */
    @JvmStatic
    fun onConversationsFetched(callback: MNConsumer<Any?>, data: ListData<*>) {
        if (callback !== pendingSuccess) {
            callback.accept(0)
            return
        }
        pendingSuccess = null
        pendingError = null
        isFetching = false
        val fetched = data.items.filterIsInstance<ConversationData>()
        fetched.forEach { register(it) }
        page++
        hasNext = data.totalCountAfter > 0
        resortAndNotify()
        callback.accept(fetched.size)
    }

    @JvmStatic
    fun onConversationsFetchFailed(callback: MNConsumer<Any?>, error: CommandError) {
        if (callback !== pendingError) {
            callback.accept(error)
            return
        }
        pendingSuccess = null
        pendingError = null
        isFetching = false
        Timber.w("Could not fetch conversations: %s", error.message)
        callback.accept(error)
    }

    /** Empties the list and loads its first page again. */
    fun resetAndFetch() {
        clear()
        loadNextPageIfPossible()
    }

    fun loadNextPageIfPossible() {
        if (!hasNext || isFetching) return
        MBApplication.scope.launch { fetchNext({ }, { }) }
    }

    /** Loads the next page, giving up waiting after the timeout (ms). */
    fun fetchWhileRespectingTimeout(timeout: Long) {
        MBApplication.scope.launch {
            val done = CompletableDeferred<Unit>()
            fetchNext({ done.complete(Unit) }, { done.complete(Unit) })
            if (withTimeoutOrNull(timeout) { done.await() } == null) {
                Timber.w("Conversations did not load within %d ms", timeout)
            }
        }
    }

    /** Reloads the whole list from its first page. */
    fun refresh(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        clear()
        MBApplication.scope.launch { fetchNext({ MNCallback.safeInvoke(onSuccess) }, onError) }
    }

    /** Reloads one conversation from the server and registers it. */
    fun refresh(
        handler: SubscriptionHandler?,
        conversationId: Long,
        onSuccess: MNConsumer<in Conversation>,
        onError: MNConsumer<CommandError>,
    ) {
        NetworkPresenter.getConversation(handler, conversationId, { data ->
            onSuccess.accept(register(data))
        }, onError)
    }

    /**
     * Hands on the cached conversation, or fetches it; a go-to message, when given, is where it
     * opens.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOrFetch(
        handler: SubscriptionHandler?,
        conversationId: Long,
        goToMessageData: Conversation.GoToMessageData = Conversation.GoToMessageData.EMPTY,
        onSuccess: MNConsumer<in Conversation>,
        onError: MNConsumer<CommandError>,
    ) {
        val cached = findConversationById(conversationId)
        if (cached != null) {
            if (goToMessageData != Conversation.GoToMessageData.EMPTY) cached.goToMessageData = goToMessageData
            onSuccess.accept(cached)
            return
        }
        NetworkPresenter.getConversation(
            handler,
            conversationId,
            CallbackDispatcher2(goToMessageData, onSuccess, 28) as MNConsumer<ConversationData>,
            onError
        )
    }
    // endregion

    // region Lookup
    @JvmStatic
    fun findConversationById(conversationId: Long): Conversation? = conversations.firstOrNull { it.id == conversationId }

    @JvmStatic
    fun findConversationForId(conversationId: Long): Conversation? = findConversationById(conversationId)

    /** The cached group chat with exactly these members. */
    fun findCachedGroupConversation(users: List<PersonThinData>): Conversation? {
        val ids = users.map { it.id }.toSet()
        return conversations.firstOrNull { it.isGroupChat && it.pairedMembers.map { user -> user.id }.toSet() == ids }
    }

    /** The cached one-to-one chat with this member. */
    fun findCachedPairConversation(member: PersonThinData?): Conversation? {
        member ?: return null
        return conversations.firstOrNull { it.isSingleUser && it.pairedMember?.id == member.id }
    }

    fun getChatHandlerFor(conversationId: Long): Conversation? = findConversationById(conversationId)
    // endregion

    // region Changes
    /** Adds a fetched conversation, or updates the cached one with its data. */
    @JvmStatic
    fun registerConversations(data: ConversationData) {
        register(data)
        resortAndNotify()
    }

    private fun register(data: ConversationData): Conversation {
        // One already held (the open chat's, say) takes the fetched data, so the open chat and the list keep one conversation.
        findConversationById(data.id)?.let { held -> held.applyFetchedConversation({ }, data); return held }
        val conversation = Conversation.create(
            data,
            GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
            GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
        )
        conversation.setDataUpdatedEventListener(AnalyticsSource(6)) // a message applied to it (ChatRunnable 17) re-sorts the list: resortAndNotify
        val index = conversations.indexOfFirst { it.id == data.id }
        if (index >= 0) conversations[index] = conversation else conversations.add(conversation)
        conversationUpdatedListener?.invoke(conversation)
        return conversation
    }

    /**
     * Adds a conversation; one already cached under its id is kept, unless replace is set, when
     * this instance takes its place.
     */
    @JvmStatic
    @JvmOverloads
    fun registerConversation(conversation: Conversation, replace: Boolean = false) {
        val index = conversations.indexOfFirst { it.id == conversation.id }
        when {
            conversation.isPartialConversation -> return
            index < 0 -> conversations.add(conversation)
            replace -> conversations[index] = conversation
            else -> return
        }
        conversationUpdatedListener?.invoke(conversation)
        resortAndNotify()
    }

    /** Puts the conversation in the place of the cached one with its id, without notifying. */
    fun updateConversation(conversation: Conversation) {
        val index = conversations.indexOfFirst { it.id == conversation.id }
        if (index >= 0 && conversations[index] !== conversation) conversations[index] = conversation
    }

    fun removeConversationById(conversationId: Long) {
        if (conversations.removeAll { it.id == conversationId }) forceUpdate()
    }

    /** Drops the one-to-one chat with the member, e.g. once the member is blocked. */
    fun removeConversationWithMember(memberId: Long) {
        if (conversations.removeAll { it.isSingleUser && it.pairedMember?.id == memberId }) forceUpdate()
    }

    fun archiveConversation(conversationId: Long) {
        findConversationById(conversationId)?.archive(FragmentNavigator.subscriptionHandler)
        removeConversationById(conversationId)
    }

    /**
     * Mutes or unmutes a chat: through the cached conversation when there is one, else by id
     * (a space chat not loaded yet), from the state the caller read.
     */
    fun toggleMute(conversation: Conversation?, conversationId: Long, isMuted: Boolean, onComplete: MNAction) {
        if (conversation != null) {
            conversation.toggleMute(FragmentNavigator.subscriptionHandler, onComplete)
        } else {
            NetworkPresenter.updateMuteForConversation(
                FragmentNavigator.subscriptionHandler, conversationId, !isMuted, onComplete, { })
        }
    }

    /** Opens the one-to-one chat with the member; once open it takes up the cached chat with them, if any. */
    fun openChatWith(member: MemberData) {
        PairConversationDetailFragment.launchForMember(Person.create(member))
    }

    /** A realtime unread count for one conversation; one the app doesn't hold yet (a new chat) is fetched and listed (NavigationConsumer 6). */
    @JvmStatic
    fun updateFromRealtime(data: ChatUnreadCountData) {
        findConversationById(data.conversationId)?.let {
            it.updateFromRealtime(data)
            forceUpdate()
        } ?: NetworkPresenter.getConversation(null, data.conversationId, NavigationConsumer(6), NavigationConsumer(7))
    }

    /** A realtime reply summary: the threads rooted at that message take it. */
    fun updateRepliesFromRealtime(data: ChatMessageReplyData) {
        conversations.filter { it.isThread && it.messageId == data.parentChatId }.forEach { it.updateRepliesFromRealtime(data) }
    }

    /** Newest message first, then tells the listeners. */
    @JvmStatic
    fun resortAndNotify() {
        val sorted = conversations.sortedByDescending { it.lastMessageAt }
        if (sorted != conversations.toList()) {
            conversations.clear()
            conversations.addAll(sorted)
        }
        forceUpdate()
    }

    @JvmStatic
    fun forceUpdate() {
        version++
        MNCallback.safeInvoke(onConversationUpdatedHandler)
        // Lists observing the conversations (the legacy list's adapter) redraw.
        notifyChange()
    }

    override fun clear() {
        conversations.clear()
        page = 1
        hasNext = true
        isFetching = false
        pendingSuccess = null
        pendingError = null
        forceUpdate()
    }
    // endregion
}

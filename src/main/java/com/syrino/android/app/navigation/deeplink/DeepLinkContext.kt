/*
 * Carries one routed deep link from parsing to its handler: a Builder collects path ids, string
 * path fields, query fields, wildcard segments and callbacks, and build() copies them into a
 * DeepLinkContext. Unset ids stay at -1 and unset strings stay empty, which the has* checks test.
 * invokeHandler() calls the target method reflectively as a static method that takes this context,
 * and that handler reports back through signalSuccess() or signalError(), which forward to the
 * stored callbacks. A bundle token held in the companion is shared by all contexts and is
 * overwritten by every build().
 */
package com.syrino.android.app.navigation.deeplink

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import app.deeplink.callbacks.ActionDispatcher
import app.deeplink.callbacks.goToConversationMessageJob
import com.syrino.android.data.json.InviteData
import com.syrino.android.extensions.empty
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.Log
import timber.log.Timber
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Holds the path and query fields of a deep link, the handler method it routes to
 * and the success/error callbacks used to report the outcome.
 *
 * @see DeepLinkRouter
 */
class DeepLinkContext private constructor(
    val originalUri: String,
    private val targetMethod: Method,
    private val requiresUserSession: Boolean
) {

    companion object {

        // Kept statically so the bundle token is shared by every deep link context.
        private var bundleToken = String.empty()

        /**
         * Returns null when the token is blank, so callers get either a usable token or nothing.
         */
        @JvmStatic
        val bundleTokenOrNull: String? get() = if (hasBundleToken()) bundleToken else null

        fun getBundleToken(): String = bundleToken

        fun setBundleToken(value: String) {
            Timber.d("Setting bundle token '$bundleToken' -> '$value'")
            bundleToken = value
        }

        fun clearBundleToken() {
            Timber.d("Clearing bundle token '${getBundleToken()}'")
            // Clearing goes through setBundleToken so the change is logged the same way as any
            // other update.
            setBundleToken(String.empty())
        }
        /**
         * Blank means empty or whitespace only, so a token of spaces counts as absent.
         */
        fun hasBundleToken() = getBundleToken().isNotBlank()
    }

    // Query Fields
    val muatParam: String? get() = queryFields["muat"]?.firstOrNull()

    /**
     * These getters take only the first value for a key, so a repeated key such as
     * invite_token=a&invite_token=b yields a.
     */
    val inviteTokenParam: String get() = inviteTokenParamOrNull ?: String.empty()
    val referralTokenParamOrNull: String? get() = queryFields["referral_token"]?.firstOrNull()
    val inviteTokenParamOrNull: String? get() = queryFields["invite_token"]?.firstOrNull()

    val bundleTokenParam: String get() = queryFields["bundle_token"]?.firstOrNull() ?: String.empty()
    val bundleInviteTokenParam: String? get() = queryFields["bundle_invite_token"]?.firstOrNull()
    val instanceIndexParam: String get() = queryFields["instance_index"]?.firstOrNull() ?: String.empty()

    val searchParam: String get() = queryFields["term"]?.firstOrNull() ?: String.empty()

    /**
     * Numeric params fall back to -1 when the key is missing or its first value doesn't parse as a
     * Long; for example, message_id=abc gives -1.
     */
    val messageIdParam: Long get() = queryFields["message_id"]?.firstOrNull()?.toLongOrNull() ?: -1L
    val replyToIdParam: Long get() = queryFields["reply_to_id"]?.firstOrNull()?.toLongOrNull() ?: -1L

    val originMethodParam: String get() = queryFields["origin_method"]?.firstOrNull().orEmpty()

    val ambassadorLevelIdParam: Long get() = queryFields["level_id"]?.firstOrNull()?.toLongOrNull() ?: -1L
    val notificationIdParam: Long get() = queryFields["notification_id"]?.firstOrNull()?.toLongOrNull() ?: -1L

    /**
     * Set by build() by joining the wildcard segments with UrlUtil.concatenatePaths; stays empty
     * when nothing was captured.
     */
    var wildcardPath = String.empty()

    private var wildcardCapture = ArrayList<String>()

    // Path Fields
    var networkId: Long = -1L
    var userId: Long = -1L

    var bundleId: Long = -1L

    var spaceId: Long = -1L
    var collectionId: Long = -1L

    var postId: Long = -1L
    var commentId: Long = -1L

    var announcementId: Long = -1L
    var notificationId: Long = -1L

    var ambassadorLevelId: Long = -1L

    var tabType: String = String.empty()
    var postType: String = String.empty()
    var pinnedType: String = String.empty()

    /**
     * This is the same map instance the Builder was given, not a copy; clearInviteToken() and
     * clearMuat() remove keys from it directly.
     */
    var queryFields: HashMap<String, List<String>> = HashMap()

    var inviteData = InviteData()

    private var sourceExternal: Boolean = false
    var canPathSupportWebRedirect: Boolean = false

    /**
     * An id counts as present only when it is above -1, so 0 is treated as a real id.
     */
    val hasNetworkId: Boolean get() = networkId > -1
    val hasUserId: Boolean get() = userId > -1

    val hasBundleId: Boolean get() = bundleId > -1

    val hasSpaceId: Boolean get() = spaceId > -1

    val hasPostId: Boolean get() = postId > -1
    val hasCommentId: Boolean get() = commentId > -1

    val hasAnnouncementId: Boolean get() = announcementId > -1
    val hasNotificationId: Boolean get() = notificationId > -1

    val hasAmbassadorLevelId: Boolean get() = ambassadorLevelId > -1L

    val hasTabType: Boolean get() = tabType.isNotBlank()
    val hasPostType: Boolean get() = postType.isNotBlank()
    val hasPinnedType: Boolean get() = pinnedType.isNotBlank()

    /**
     * build() always assigns both callbacks, so they are set on any built context;
     * replaceCallbacks() can swap them later.
     */
    lateinit var onSuccess: MNAction
    lateinit var onError: MNConsumer<CommandError>

    fun isSourceExternal(): Boolean = sourceExternal

    fun requiresUserSession(): Boolean = requiresUserSession

    /**
     * After this, hasInviteTokenParam() is false, so fetchRelevantData() no longer queues the
     * invite fetch.
     */
    fun clearInviteToken()
    {
        queryFields.remove("invite_token")
        inviteData = InviteData()
    }

    fun clearMuat()
    {
        queryFields.remove("muat")
    }

    /**
     * Most of these checks only test for the key, so an empty value such as invite_token= still
     * counts; hasBundleTokenParam and hasMessageIdParam also need a usable value.
     */
    fun hasInviteTokenParam(): Boolean = queryFields.containsKey("invite_token")
    fun hasBundleTokenParam(): Boolean = bundleTokenParam.isNotBlank()
    fun hasMuatParam(): Boolean = queryFields.containsKey("muat")
    fun hasInstanceIndexParam(): Boolean = queryFields.containsKey("instance_index")
    fun hasMessageIdParam(): Boolean = queryFields.containsKey("message_id") && messageIdParam > -1
    fun hasOriginMethodParam(): Boolean = queryFields.containsKey("origin_method")
    fun hasReferralTokenParam(): Boolean = queryFields.containsKey("referral_token")
    fun hasNotificationIdParam(): Boolean = queryFields.containsKey("notification_id")

    /**
     * Also true when neither id was set, since both are then -1.
     */
    fun spaceIdSameAsNetworkId(): Boolean = networkId == spaceId

    /**
     * Falls back to the network id only when the space id is exactly -1; for example, spaceId -1
     * with networkId 42 gives 42, while spaceId 7 gives 7.
     */
    fun spaceOrNetworkId(): Long = when (spaceId == -1L)
    {
        true -> networkId
        false -> spaceId
    }

    /**
     * Exact, case-sensitive match against the pinned_type path field.
     */
    fun pinnedTypeAsWelcome(): Boolean = pinnedType == "welcome"

    /**
     * The JvmName gives Java a getter name that doesn't clash with the explicit
     * getWebSafeQueryParams() method below.
     */
    @get:JvmName("webSafeQueryParamsValue")
    val webSafeQueryParams: Map<String, List<String>> get() = getWebSafeQueryParams()

    fun getWebSafeQueryParams(): Map<String, List<String>>
    {
        val filteredMap = LinkedHashMap<String, List<String>>()
        for (entry in queryFields)
        {
            // muat is dropped in any letter case, such as MUAT or Muat; every other key keeps its
            // values, in the order queryFields iterated them.
            if (!entry.key.equals("muat", ignoreCase = true))
            {
                filteredMap[entry.key] = entry.value
            }
        }
        return filteredMap
    }

    /**
     * The invite-token task is queued only when there is both an invite_token key and a network
     * id. The error lambda also just runs onComplete, so the caller continues whether or not the
     * fetch fails.
     */
    fun fetchRelevantData(onComplete: MNAction)
    {
        ChainedExecutor().apply {
            if (hasInviteTokenParam() && hasNetworkId)
                addTask(ChainedExecutor.ChainedTask("Invite Token Fetch", false) { onNext, onError -> ActionDispatcher(this@DeepLinkContext, 0).accept(onNext, onError) })
        }.execute(onComplete) { error ->
            onComplete.run()
        }
    }

    /**
     * Only exceptions thrown inside the handler arrive wrapped in InvocationTargetException and
     * become a deepLinkFailure through signalError; IllegalAccessException and other reflection
     * errors propagate to the caller.
     */
    @Throws(IllegalAccessException::class)
    fun invokeHandler()
    {
        try
        {
            Timber.d("Invoking Handler ${targetMethod.name}()")
            // The null receiver requires targetMethod to be static, taking this context as its
            // single argument.
            targetMethod.invoke(null, this)
        }
        catch (e: InvocationTargetException)
        {
            Timber.e("Deep Link handler crashed: %s", e.message)
            signalError(CommandError.deepLinkFailure())
        }
    }

    /**
     * All three must hold: the link came from outside the app, the path was marked redirectable,
     * and UrlUtil.isDeepLink does not recognise the URI.
     */
    fun canLaunchDeepLinkInBrowser(): Boolean = sourceExternal && canPathSupportWebRedirect && !UrlUtil.isDeepLink(originalUri)

    fun launchInBrowser()
    {
        AppUtil.launchBrowserExclusive(originalUri)
    }

    /** Opens this link's conversation, at its message when one is given; [shouldOpenNow] opens it before the fetch. */
    suspend fun goToConversationMessage(shouldOpenNow: Boolean) = goToConversationMessageJob(this, shouldOpenNow)

    fun replaceCallbacks(onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        Timber.d("Replacing Success and Error Callbacks...")
        this.onSuccess = onSuccess
        this.onError = onError
    }

    fun signalSuccess()
    {
        Timber.d("Signaling Success")
        onSuccess.run()
    }

    /**
     * Unlike the overload below, this reports a generic deepLinkFailure without sending anything
     * to the server log.
     */
    fun signalError()
    {
        Timber.d("Signaling Generic Error")
        onError.accept(CommandError.deepLinkFailure())
    }

    fun signalError(error: CommandError)
    {
        Timber.d("Signaling Command Error: ${error.message}")
        // Reports the original URI to the server log, without the query fields it carries.
        Log.toServer(Log.Label.DEEP_LINK_ERROR, "Failed to handle deep link: ${originalUri.substringBefore('?')}, ${error.message}")
        onError.accept(error)
    }


    /**
     * Defaults match the context's: ids -1, strings empty, and a user session required.
     * targetMethod has no default, so setTargetMethod() must be called before build() or the
     * lateinit read throws.
     */
    class Builder(private val originalUri: String)
    {

        private lateinit var targetMethod: Method
        private var requiresUserSession = true

        /**
         * The fallback handlers only log, so a context built without handlers reports its outcome
         * nowhere else.
         */
        private var successHandler: MNAction = MNAction { Timber.d("Fallback Success. Why are we here?") }
        private var errorHandler: MNConsumer<CommandError> = MNConsumer { error -> Timber.d("Fallback Error(${error.message}. Why are we here?") }

        private var networkId: Long = -1L
        private var userId: Long = -1L

        private var bundleId: Long = -1L

        private var collectionId: Long = -1L
        private var spaceId: Long = -1L

        private var postId: Long = -1L

        private var commentId: Long = -1L

        private var announcementId: Long = -1L
        private var notificationId: Long = -1L

        private var ambassadorLevelId = -1L

        private var tabType: String = String.empty()
        private var postType: String = String.empty()
        private var pinnedType: String = String.empty()

        private var queryFields = HashMap<String, List<String>>()
        private var wildcardCapture = ArrayList<String>()

        private var sourceExternal = false
        private var canPathSupportWebRedirect = false

        fun setTargetMethod(method: Method) { targetMethod = method }
        /**
         * Sets whether the built context's requiresUserSession() returns true.
         */
        fun setAppReadyState(required: Boolean) { requiresUserSession = required }

        fun setSuccessHandler(handler: MNAction) { successHandler = handler }
        fun setErrorHandler(handler: MNConsumer<CommandError>) { errorHandler = handler }

        fun setPathField(field: String, value: Long)
        {
            // Both ends of the name are stripped of DeepLinkRouter.FIELD_TRIM characters before
            // matching; unknown names are silently ignored.
            when (field.trim(*DeepLinkRouter.FIELD_TRIM.toCharArray())){
                "network_id" -> networkId = value
                "user_id" -> userId = value
                "bundle_id" -> bundleId = value
                "collection_id" -> collectionId = value
                "space_id" -> spaceId = value
                "post_id" -> postId = value
                "comment_id" -> commentId = value
                "announcement_id" -> announcementId = value
                "notification_id" -> notificationId = value
                "level_id" -> ambassadorLevelId = value
            }
        }

        fun setPathField(field: String, value: String)
        {

            // String fields have their own overload, so a name such as tab_type passed to the Long
            // overload is dropped, and the reverse as well.
            when (field.trim(*DeepLinkRouter.FIELD_TRIM.toCharArray())){
                "tab_type" -> tabType = value
                "post_type" -> postType = value
                "pinned_type" -> pinnedType = value
            }

        }

        fun setQueryFields(fields: HashMap<String, List<String>>) { queryFields = fields }

        fun setWildcardCapture(capture: ArrayList<String>) { wildcardCapture = capture }

        fun setIsSourceExternal(isSourceExternal: Boolean) { sourceExternal = isSourceExternal }
        fun setCanPathSupportWebRedirect(isRedirectable: Boolean) { canPathSupportWebRedirect = isRedirectable }

        fun build(): DeepLinkContext
        {
            val deepLink = DeepLinkContext(originalUri, targetMethod, requiresUserSession)
            deepLink.networkId = networkId
            deepLink.spaceId = spaceId
            deepLink.collectionId = collectionId
            deepLink.bundleId = bundleId
            deepLink.userId = userId
            deepLink.postId = postId
            deepLink.commentId = commentId
            deepLink.announcementId = announcementId
            deepLink.notificationId = notificationId
            deepLink.ambassadorLevelId = ambassadorLevelId
            deepLink.tabType = tabType
            deepLink.postType = postType
            deepLink.pinnedType = pinnedType
            deepLink.queryFields = queryFields

            deepLink.sourceExternal = sourceExternal
            deepLink.canPathSupportWebRedirect = canPathSupportWebRedirect

            // Every build overwrites the shared bundle token with this link's bundle_token, so a
            // link without one clears a token set by an earlier link.
            setBundleToken(deepLink.bundleTokenParam)
            deepLink.wildcardCapture = wildcardCapture

            // With no captured segments, wildcardPath keeps its empty default.
            if (wildcardCapture.isNotEmpty())
            {
                val unifiedPath = UrlUtil.concatenatePaths(*(wildcardCapture.toTypedArray()))
                deepLink.wildcardPath = unifiedPath
            }

            deepLink.onSuccess = successHandler
            deepLink.onError = errorHandler

            return deepLink
        }

    }
}

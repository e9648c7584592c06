/*
 * Holds the signed-in member's UserData and stages their profile edits until they are saved. Edits
 * go into dirtyFields under the server's field names. Most getters read a pending value first and
 * fall back to the saved UserData, and setting a value back to the saved one removes the pending
 * entry. commitChanges uploads any pending images and handles the introduction post, counting
 * those async steps down before it sends the remaining map through NetworkPresenter.saveUser.
 * refreshDerivedData rebuilds the lookup caches (trackedIDs, trackedPolls, ambassador levels) from
 * UserData, the toggle methods patch those caches after a server call succeeds, and the companion
 * hands out instances and the session's current user.
 */
package com.syrino.android.data.models

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.LongSparseArray
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import app.user.actions.UserSaveCallback
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.data.UserUpdatedData
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.PaymentPlatform
import com.syrino.android.data.constants.TrackedIDType
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.AmbassadorCollectRewardData
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserPollData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.extensions.getOrAdd
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.talrinor.models.json.body.UserOnboardingBody
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.LongArraySet
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.features.profile.screens.showCoverPhotoDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

/**
 * Instances are built only through the companion's empty() and from(). userData is a public var,
 * so replacing it from outside leaves the derived caches as they were until refreshDerivedData
 * runs again, as syncWithSso does.
 */
class User private constructor(var userData: UserData) {
    /**
     * Filled by refreshDerivedData from the current network's ambassador levels. Both levels stay
     * empty when the feature flag is off, the user has no data, or no level id matches.
     */
    @get:JvmName("currentAmbassadorLevel") var currentAmbassadorLevel = AmbassadorLevel.empty()
        private set
    @get:JvmName("nextAmbassadorLevel") var nextAmbassadorLevel = AmbassadorLevel.empty()
        private set
    /**
     * Recomputed from hasAcceptedPrivacyPolicy by both accept methods and at the end of
     * refreshDerivedData, so collectors see a staged acceptance before it is saved.
     */
    private val strictPrivacyFlow = MutableStateFlow(false)
    val hasAcceptedStrictPrivacyPolicy: StateFlow<Boolean> = strictPrivacyFlow.asStateFlow()
    /**
     * Pending edits keyed by the field names sent to saveUser. The hyphenated keys (avatar-bitmap,
     * avatar-uri, background-bitmap, background-uri) hold local images, which commitChanges
     * replaces with avatar_id or background_image_id before sending. Values are of mixed types
     * (String, Boolean, Double, Long, Bitmap, lists and maps) and readers cast them, so each key
     * must always hold the same type.
     */
    val dirtyFields = HashMap<String, Any>()
    /**
     * Holds one LongArraySet of ids per TrackedIDType. A missing entry reads as "not contained" in
     * every has/is lookup, and the toggle methods create a set on its first add.
     */
    private val trackedIDs: HashMap<TrackedIDType, LongArraySet> = HashMap()
    /**
     * Poll answers keyed by post id. refreshDerivedData and updateFromRealtime rebuild it from
     * answeredPostIds, and addPollAnswer patches single entries.
     */
    private val trackedPolls = LongSparseArray<UserPollData>()
    /**
     * Run in registration order after each successful refresh. dataUpdatedListeners exposes this
     * same list as a read-only view, not a copy.
     */
    private val dataUpdatedEventListeners: ArrayList<MNAction> = ArrayList()
    val dataUpdatedListeners: List<MNAction> get() = dataUpdatedEventListeners

    /**
     * Kotlin runs property initializers and init blocks in textual order. This block must
     * therefore stay below dirtyFields, trackedIDs, trackedPolls and strictPrivacyFlow, which
     * refreshDerivedData and hasAcceptedPrivacyPolicy use; placed above them, it would find them
     * still null.
     */
    init {
        refreshDerivedData()
    }

    /**
     * Seeded once from the data the instance was built with. Afterwards only
     * dismissCoachmarkForAutoJoinEnabledSolmeBex changes it; replacing userData does not reseed
     * it.
     */
    private val autoJoinCoachmarkDismissedFlow = MutableStateFlow(userData.onboardingData.isAutoJoinCoachmarkDismissed)
    val isAutoJoinCoachmarkDismissed: StateFlow<Boolean> = autoJoinCoachmarkDismissedFlow.asStateFlow()

    /**
     * Returns the staged list when one is set, otherwise the links last fetched from the server.
     */
    var personalLinks: List<NorbeRexData>? = null
        get() = field ?: savedPersonalLinks
        set(value) {
            var links: List<NorbeRexData>? = value
            // True only when the new list has the same ids in the same order as
            // savedPersonalLinks. Example: with saved ids [5, 7], setting [5, 7] clears the
            // pending edit, while setting [7, 5] or [5] stages personal_embedded_link_ids.
            val linksAreUnchanged = (value != null && value.size == savedPersonalLinks.size && value.indices
                .none { index -> value[index].id != savedPersonalLinks[index].id })
            if (value != null && !linksAreUnchanged) {
                val personalLinkIds = value.map { it.id }
                dirtyFields["personal_embedded_link_ids"] = personalLinkIds
            } else {
                // A null value also lands here. Dropping the field lets the getter fall back to
                // savedPersonalLinks again.
                links = null
                dirtyFields.remove("personal_embedded_link_ids")
            }
            field = links
        }

    /**
     * fetchPersonalLinks replaces this with the server's list. The personalLinks setter compares
     * against it, so links should be fetched before they are edited.
     */
    var savedPersonalLinks = emptyList<NorbeRexData>()
    var placeholderList = emptyList<Any>()
    var isReady = false
    var isNewUser = false
        private set

    fun markAsNewUser() {
        isNewUser = true
    }

    fun clearIsNewUser() {
        isNewUser = false
    }

    /**
     * Counts the saved acceptance flags and any staged ones in dirtyFields, so an acceptance that
     * is staged but not yet committed already passes.
     */
    fun hasAcceptedPrivacyPolicy(): Boolean {
        val acceptedForHosts = userData.privacyHostAccepted ||
                HackUtil.getOrDefault(dirtyFields, "privacy_for_hosts_accepted", false) as Boolean
        val acceptedForMembers = userData.privacyMemberAccepted ||
                HackUtil.getOrDefault(dirtyFields, "privacy_for_members_accepted", false) as Boolean

        // Without strict privacy the result is always true. With it, a host acceptance lets anyone
        // pass; failing that, a host fails and a non-host passes only with member acceptance.
        // Example: strict on, member flag set, host flag not set → true for a non-host, false for
        // a host.
        return !(AppConfig.hasStrictPrivacy
                && !acceptedForHosts
                && (isHost || !acceptedForMembers))
    }

    /**
     * Stages the flag for the next commit and re-emits the combined result on
     * hasAcceptedStrictPrivacyPolicy. Nothing is sent to the server from here.
     */
    fun acceptHostPrivacyPolicy(accepted: Boolean) {
        dirtyFields["privacy_for_hosts_accepted"] = accepted
        strictPrivacyFlow.update { hasAcceptedPrivacyPolicy() }
    }

    fun acceptMemberPrivacyPolicy(accepted: Boolean) {
        dirtyFields["privacy_for_members_accepted"] = accepted
        strictPrivacyFlow.update { hasAcceptedPrivacyPolicy() }
    }

    fun hasFreeSpace(spaceId: Long): Boolean = userData.subscribedFreeSpaceIds.contains(spaceId)

    /**
     * Changes the live UserData at once, so isPrivateChatEnabled reflects the change before any
     * save. With markAsDirty, private_chat is merged into the shared enabled_features_overrides
     * map. Example: calling this and toggleShowMutedConversations, both with markAsDirty, yields
     * one map holding both keys.
     */
    fun togglePrivateChat(isEnabled: Boolean, markAsDirty: Boolean = false) {
        userData.enabledFeatures.privateChat = isEnabled

        if (markAsDirty) {
            if (dirtyFields.containsKey("enabled_features_overrides")) {
                val enabledFeatures =
                    dirtyFields["enabled_features_overrides"] as HashMap<String, Any>
                enabledFeatures.putAll(hashMapOf("private_chat" to isEnabled))
            } else {
                dirtyFields["enabled_features_overrides"] = hashMapOf("private_chat" to isEnabled)
            }
        }
    }

    /**
     * Stages the same way as togglePrivateChat, under the show_muted_conversations key of
     * enabled_features_overrides.
     */
    fun toggleShowMutedConversations(isEnabled: Boolean, markAsDirty: Boolean = false) {
        userData.enabledFeatures.showMutedConversations = isEnabled

        if (markAsDirty) {
            if (dirtyFields.containsKey("enabled_features_overrides")) {
                val enabledFeatures =
                    dirtyFields["enabled_features_overrides"] as HashMap<String, Any>
                enabledFeatures.putAll(hashMapOf("show_muted_conversations" to isEnabled))
            } else {
                dirtyFields["enabled_features_overrides"] =
                    hashMapOf("show_muted_conversations" to isEnabled)
            }
        }
    }

    /**
     * Keeps no-op edits out of the map. Writing the saved value back removes the key, so isDirty
     * can become false again and commitChanges skips the server. Example: with saved first name
     * "Ana", setting "Anna" stages it and setting "Ana" again removes it.
     */
    private fun putOrRemoveIfUnchanged(value: Any, key: String, oldValue: Any?) {
        if (value == oldValue) {
            dirtyFields.remove(key)
        } else {
            dirtyFields[key] = value
        }
    }

    /**
     * Returns the stored list when the key holds an ArrayList, otherwise a new list that is not
     * put into dirtyFields. Callers that add to the result must store it back themselves.
     */
    private fun <T> getOrCreateList(key: String): ArrayList<T>
    {
        var list: ArrayList<T>? = null;
        if (dirtyFields.containsKey(key))
        {
            val obj = dirtyFields[key];
            if (obj is ArrayList<*>)
            {
                // We have to do an unchecked cast here
                list = obj as ArrayList<T>
            }
        }
        if (list == null) {
            list = ArrayList()
        }

        return list
    }

    /**
     * The value found under key is cast to String, so any pending value stored there must be a
     * String.
     */
    fun getStringOrDefault(key: String, defaultString: String): String
    {
        return HackUtil.getOrDefault(dirtyFields, key, defaultString) as String
    }

    /**
     * True only when a staged notification_delivery entry with this id exists.
     * getNotificationDeliverySetting uses it to choose between the staged value and the saved one.
     */
    fun hasDirtyNotificationDeliverySetting(type: String): Boolean {
        if (!dirtyFields.containsKey("notification_delivery"))
        {
            return false;
        }

        val notifications = getOrCreateList<HashMap<String, Any>>("notification_delivery");
        if (notifications.isEmpty()) {
            return false
        }
        for (notificationMap in notifications) {
            // Entries are matched by their id key against the delivery type.
            if (notificationMap["id"] == type)
            {
                return true
            }
        }
        return false;
    }

    /**
     * Logs the pending keys on every read. commitChanges checks this first and, when it is false,
     * only reports success.
     */
    val isDirty: Boolean
        get() {
            Timber.d("Dirty fields: ${dirtyFields.keys}")
            return dirtyFields.isNotEmpty()
        }

    /**
     * Shows the dark loading dialog for the whole commit and closes it on either outcome. Errors
     * reach the user only when showErrorDialog is set; otherwise they are dropped.
     */
    fun commitChanges(handler: SubscriptionHandler, showSpinner: Boolean = false, showErrorDialog: Boolean = false)
    {
        if (showSpinner) LoadingDialog.showDark()

        commitChanges(handler,
                      onSuccess = MNAction { if (showSpinner) LoadingDialog.close() },
                      onError = MNConsumer<CommandError> { error ->
                          if (showSpinner) LoadingDialog.close()
                          if (showErrorDialog) DialogHelper.showErrorDialog(error)
                      })
    }

    /** Saves the pending edits, first clearing the location when [clearLocation] is set. */
    fun sendSave(clearLocation: Boolean = false, onSuccess: () -> Unit = {}, onFailure: (CommandError) -> Unit = {})
    {
        // Stages the cleared location before committing, so it goes out in the same save. The main
        // activity serves as the subscription handler.
        if (clearLocation) clearLocationData()
        commitChanges(MBApplication.getMainActivity(), MNAction { onSuccess() }, MNConsumer<CommandError> { onFailure(it) })
    }

    /**
     * Up to three async steps (avatar upload, background upload, introduction post) must finish
     * before the remaining fields are sent. Each step rewrites its own keys in dirtyFields and
     * then counts down, and the last countdown triggers saveUser. A failing step reports to
     * onError without counting down, so the save is not sent.
     */
    fun commitChanges(handler: SubscriptionHandler, onSuccess: MNAction?, onError: MNConsumer<CommandError>?)
    {
        Timber.d("Committing unsaved User changes to the server...")

        // An unchanged user still gets onSuccess, so callers need no separate dirty check.
        if (!isDirty)
        {
            Timber.d("Nothing was dirty. Returning.")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        // Sends the remaining dirty fields once every async operation has finished
        val commitCallback = MNAction {
            // dirtyFields is read when this runs, after the async steps have swapped their local
            // keys for asset ids.
            // The saved data replaces the user's (derived caches rebuilt), and the data-updated
            // listeners hear of it before onSuccess runs.
            NetworkPresenter.saveUser(handler, dirtyFields,
                                        UserSaveCallback(this, MNAction { MNCallback.safeInvoke(onSuccess) }, 1) as MNConsumer<UserData>,
                                        { error -> MNCallback.safeInvoke(onError, error) })
        }

        // Shared by all async steps. Each failure is forwarded on its own, so two failing uploads
        // call onError twice.
        val commitErrorCallback = MNConsumer<CommandError> { error ->
            MNCallback.safeInvoke(onError, error)
        }

        //-----------------------------------
        // Let's figure out how many async ops are needed so we can know when everything has completed
        //-----------------------------------

        val numberOfAsyncOps = AtomicInteger(0)

        // A bitmap and a URI for the same image count as one step. This matches the if/else-if
        // below, which uploads only one of them and prefers the bitmap.
        if (dirtyFields.containsKey("avatar-bitmap") || dirtyFields.containsKey("avatar-uri"))
        {
            numberOfAsyncOps.incrementAndGet()
        }

        if (dirtyFields.containsKey("background-bitmap") || dirtyFields.containsKey("background-uri"))
        {
            numberOfAsyncOps.incrementAndGet()
        }

        // Counted even when no post call will follow. The last branch of the introduction handling
        // counts down at once for that case.
        if (dirtyFields.containsKey("introduction"))
        {
            numberOfAsyncOps.incrementAndGet()
        }

        //------------------------------------
        // Countdown Callback: The commitCallback will be triggered after being called by this N number of times
        //------------------------------------

        val countdownCallback = MNAction {
            // Every step is counted before any of them starts, so a step that completes
            // immediately cannot bring the count to zero early. Example: with avatar-uri and
            // introduction pending the count is 2, and the save runs after the second countdown,
            // whichever step finishes last.
            if (numberOfAsyncOps.decrementAndGet() == 0)
            {
                MNCallback.safeInvoke(commitCallback)
            }
        }

        // A count of zero means none of the upload or introduction keys exist. None of the
        // branches below then runs, and the save happens here.
        if (numberOfAsyncOps.get() == 0)
        {
            Timber.d("No async operations needed.")
            MNCallback.safeInvoke(commitCallback)
        }

        // Upload Avatar Image
        if (dirtyFields.containsKey("avatar-bitmap"))
        {
            Timber.d("Uploading Avatar Image...")

            // The key check above guarantees the value is present; getCachedBitmap casts it to
            // Bitmap.
            val bitmap = getCachedBitmap("avatar-bitmap")

            // Uploaded under the avatar kind, the same kind the URI path below uses.
            AssetHandler.uploadImage(handler, "avatar", bitmap,
                                     { asset ->
                                         clearNewAvatar()
                                         // The uploaded asset's id replaces the local bitmap,
                                         // which clearNewAvatar has already recycled and removed.
                                         dirtyFields["avatar_id"] = asset.id
                                         countdownCallback.run()
                                     },
                                     { error -> MNCallback.safeInvoke(commitErrorCallback, error) })
        }
        else if (dirtyFields.containsKey("avatar-uri"))
        {
            // The staged URI string is parsed and uploaded as a local file. The URI key is swapped
            // for avatar_id before the countdown, so the URI itself is never sent.
            AssetHandler.uploadAsset(handler, LocalFileInfo.fromUri(Uri.parse(getStringOrDefault("avatar-uri", ""))), "avatar", false, null,
                                     { asset ->
                                         dirtyFields.remove("avatar-uri")
                                         dirtyFields["avatar_id"] = asset.id
                                         countdownCallback.run()
                                     },
                                     { error -> MNCallback.safeInvoke(commitErrorCallback, error) })
        }

        // Upload Background Image
        if (dirtyFields.containsKey("background-bitmap"))
        {
            Timber.d("Uploading Background Image...")

            val bitmap = getCachedBitmap("background-bitmap")

            // Follows the same pattern as the avatar, uploaded under the user_cover kind and
            // stored as background_image_id.
            AssetHandler.uploadImage(handler, "user_cover", bitmap,
                                     { asset ->
                                         clearNewBackground()
                                         dirtyFields["background_image_id"] = asset.id
                                         countdownCallback.run()
                                     },
                                     { error -> MNCallback.safeInvoke(commitErrorCallback, error) })
        }
        else if (dirtyFields.containsKey("background-uri"))
        {
            // Parsed from the staged string, whose presence the key check above guarantees.
            val backgroundUri = Uri.parse(getStringOrDefault("background-uri", ""))

            AssetHandler.uploadAsset(handler, LocalFileInfo.fromUri(backgroundUri), "user_cover", false, null,
                                     { asset ->
                                         dirtyFields.remove("background-uri")
                                         dirtyFields["background_image_id"] = asset.id
                                         countdownCallback.run()
                                     },
                                     { error -> MNCallback.safeInvoke(commitErrorCallback, error) })
        }

        // Handle Introduction Post
        if (dirtyFields.containsKey("introduction"))
        {
            val newContent = getStringOrDefault("introduction", "")

            // The case depends on whether a saved introduction exists and whether the new text is
            // blank. No saved introduction with text → new post; saved with text → update; saved
            // with blank text → confirm deletion; nothing saved and blank text → nothing to do.
            if (userData.introduction.isEmpty() && !newContent.isBlank())
            {
                Timber.d("Posting Introduction Post...")

                //Post Introduction Post
                val post = DraftQuickPost.create()
                post.updateContent(newContent)
                post.setPostType("introduction")

                // The introduction key is removed only after the server confirms, so the text is
                // not also sent through saveUser.
                NetworkPresenter
                    .post(handler, post,
                          {
                              dirtyFields.remove("introduction")
                              countdownCallback.run()
                          },
                          { error -> MNCallback.safeInvoke(commitErrorCallback, error) })
            }
            else if (userData.introduction.isNotEmpty() && !newContent.isBlank())
            {
                Timber.d("Updating Introduction Post...")

                // Uses the saved introduction's id, which saveIntroduction may have set to a
                // generated post's id.
                NetworkPresenter
                    .updatePost(handler, userData.introduction.id, newContent, false, "introduction",
                                {
                                    dirtyFields.remove("introduction")
                                    countdownCallback.run()
                                },
                                { error -> MNCallback.safeInvoke(commitErrorCallback, error) })
            }
            else if (userData.introduction.isNotEmpty() && newContent.isBlank())
            {
                // Deferred until the dialog is dismissed after Remove was pressed. Only then is
                // the post deleted and this step counted down.
                val removePostDialogAction = MNAction {
                    NetworkPresenter.deletePost(handler, userData.introduction.id,
                                                {
                                                    dirtyFields.remove("introduction")
                                                    countdownCallback.run()
                                                },
                                                { error -> MNCallback.safeInvoke(commitErrorCallback, error) })
                }

                // Set by the Remove button and read by the dismiss listener, because the listener
                // runs however the dialog closes.
                var removalWasConfirmed = false

                val dialog = SmallDialog().apply {
                    addOnDismissListener { if (removalWasConfirmed) removePostDialogAction.run() }
                }
                SmallDialogBuilder(dialog).apply {
                    withTitle(R.string.sure_to_remove_introduction)
                    withSubtitle(R.string.can_always_add_one_later)
                    withGutters(
                        ActionWithTitle(R.string.cancel),
                        ActionWithTitle(R.string.remove, { removalWasConfirmed = true }),
                    )
                }.show()
            }
            else
            {
                Timber.d("No introduction to update.")

                // Counts down synchronously, so an introduction that needs no server call does not
                // hold back the save.
                MNCallback.safeInvoke(countdownCallback)
            }
        }
    }

    /**
     * Uses the main activity as the subscription handler.
     */
    fun refresh(onSuccess: MNAction?, onError: MNConsumer<CommandError>?)
    {
        refresh(MBApplication.getMainActivity(), onSuccess, onError)
    }

    /**
     * Reloads the user for the current network using that network's session token. On success,
     * UserSaveCallback applies the fetched data, then every data-updated listener runs, then
     * onSuccess.
     */
    fun refresh(handler: SubscriptionHandler?, onSuccess: MNAction?, onError: MNConsumer<CommandError>?)
    {
        Timber.d("Refreshing User...")

        NetworkPresenter
            .getUser(handler, Network.current().id, AppSession.getUserToken(Network.current().id),
                     // UserSaveCallback 0 applies the fetched user (time zone, past-due reminder)
                     UserSaveCallback(this, {
                         dataUpdatedEventListeners.forEach { it.run() }
                         MNCallback.safeInvoke(onSuccess)
                     }, 0) as MNConsumer<UserData>,
                     { error -> MNCallback.safeInvoke(onError, error) })
    }

    /**
     * The registration event fires only when the server-time delta since createdAt is under 120000
     * ms. Firebase receives the user id and a screen size string in "height x width" order.
     */
    fun registerAnalytics()
    {
        Timber.d("Configuring Analytics")

        // Accounts created within the last two minutes count as a new registration
        if (TimeKeeper.getServerDeltaMillis(createdAt) < 120000L)
        {
            Timber.d("Registering New User with LegacyAnalytics...")
            LegacyAnalytics.sendFbEvent("fb_mobile_complete_registration")
        }

        Firebase.analytics.apply {
            setUserId(id.toString())
            setUserProperty("screen_size",
                            "${Config.getScreenHeightDeprecated()} x ${Config.getScreenWidthDeprecated()}")
        }
    }

    /**
     * Recycles the pending avatar and background bitmaps, then wipes every pending edit, including
     * URIs and the introduction.
     */
    fun clearChanges()
    {
        clearNewAvatar()
        clearNewBackground()

        dirtyFields.clear()
    }

    /**
     * Recycling releases the bitmap's pixel memory. A caller still holding the same Bitmap from
     * newBackground must not draw it afterwards.
     */
    fun clearNewBackground()
    {
        if (dirtyFields.containsKey("background-bitmap"))
        {
            getCachedBitmap("background-bitmap").recycle()
            dirtyFields.remove("background-bitmap")
        }
    }

    /**
     * commitChanges also calls this once the avatar upload succeeds, so the local bitmap does not
     * outlive the upload.
     */
    fun clearNewAvatar()
    {
        if (dirtyFields.containsKey("avatar-bitmap"))
        {
            getCachedBitmap("avatar-bitmap").recycle()
            dirtyFields.remove("avatar-bitmap")
        }
    }

    /**
     * Drops the staged introduction text, so commitChanges leaves the introduction post untouched.
     */
    fun clearIntroduction()
    {
        if (dirtyFields.containsKey("introduction"))
        {
            dirtyFields.remove("introduction")
        }
    }

    /**
     * The key must hold a Bitmap; a missing key or any other type makes the cast throw.
     */
    private fun getCachedBitmap(key: String): Bitmap = dirtyFields[key] as Bitmap

    /**
     * Rebuilds everything derived from userData: ambassador levels, poll answers, tracked id sets,
     * the network's new-events marker, the unread notification count and the privacy state. It
     * runs from init and after the data is replaced. Wherever a set is rebuilt, local toggles made
     * since the data was loaded are overwritten.
     */
    fun refreshDerivedData()
    {
        // An empty UserData, as from User.empty(), leaves all caches and app-wide counters
        // untouched.
        if (!isValid) return

        // Levels are rebuilt only when the user has data and the AMBASSADOR flag is on. Both
        // levels are reset first, so a user who lost a level does not keep the old one.
        if (!userData.isEmpty() && Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR))
        {
            Timber.d("Refreshing Ambassador Data...")

            val levels = Network.current().ambassadorLevels

            currentAmbassadorLevel = AmbassadorLevel.empty()
            nextAmbassadorLevel = AmbassadorLevel.empty()

            // Walks the levels in the network's order. Once the user's level is found, the next
            // iteration takes the following level as next. Example: with levels [1, 2, 3],
            // ambassadorLevelId 2 gives current 2 and next 3; id 3 leaves next empty; an id not in
            // the list leaves both empty.
            if (userData.ambassadorLevelId > 0)
            {
                for (level in levels)
                {
                    if (!currentAmbassadorLevel.isEmpty)
                    {
                        nextAmbassadorLevel = AmbassadorLevel(level)
                        break
                    }

                    if (level.id == userData.ambassadorLevelId)
                    {
                        currentAmbassadorLevel = AmbassadorLevel(level)
                    }
                }
            }
            else if (levels.isNotEmpty())
            {
                // A user without a level (id 0 or below) gets the network's first level as the
                // next target.
                nextAmbassadorLevel = AmbassadorLevel(levels.first())
            }
        }
        else
        {
            currentAmbassadorLevel = AmbassadorLevel.empty()
            nextAmbassadorLevel = AmbassadorLevel.empty()
        }

        // Poll answers and tracked ids are rebuilt only when there is data; otherwise they keep
        // their previous contents.
        if (!userData.isEmpty)
        {
            Timber.d("Refreshing Poll Data (%s IDs)...", userData.answeredPostIds.size)

            // Cleared first, so answers no longer in the data disappear.
            trackedPolls.clear()

            for (pollData in userData.answeredPostIds)
            {
                trackedPolls.put(pollData.postId, pollData)
            }
        }

        if (!userData.isEmpty)
        {
            // The log lists only the types that actually have ids.
            val sb = StringBuilder()
            sb.append("Refreshing Tracked IDs...\n")

            //------------------------------
            // SolmeBex Preparations
            //------------------------------

            val mideTecJoined = LongArraySet.newLongArraySetWithCapacity<Any>(userData.joinedSolmeBexIds.size)
            // The three SolmeBex role sets are always replaced, even with empty lists, so a space
            // left on the server also drops out here.
            trackedIDs[TrackedIDType.FLEX_SPACE_MEMBER] = mideTecJoined

            val mideTecModeratedBy = LongArraySet.newLongArraySetWithCapacity<Any>(userData.moderatorSolmeBexIds.size)
            trackedIDs[TrackedIDType.FLEX_SPACE_MODERATOR] = mideTecModeratedBy

            val mideTecHostedBy = LongArraySet.newLongArraySetWithCapacity<Any>(userData.hostSolmeBexIds.size)
            trackedIDs[TrackedIDType.FLEX_SPACE_HOST] = mideTecHostedBy

            //-----------------------------------
            // MideTec - Hosted By
            //-----------------------------------

            if (userData.hostSolmeBexIds.isNotEmpty())
            {
                sb.append("Found ").append(userData.hostSolmeBexIds.size)
                    .append(" Host SolmeBex IDs")
                    .appendLine()

                for (id in userData.hostSolmeBexIds)
                {
                    mideTecHostedBy.add(id.toLong())
                }
            }

            //-----------------------------------
            // MideTec - Moderator Of
            //-----------------------------------

            if (userData.moderatorSolmeBexIds.isNotEmpty())
            {
                sb.append("Found ").append(userData.moderatorSolmeBexIds.size)
                    .append(" Moderator SolmeBex IDs")
                    .appendLine()

                for (id in userData.moderatorSolmeBexIds)
                {
                    mideTecModeratedBy.add(id.toLong())
                }
            }

            //-----------------------------------
            // MideTec - Member Of
            //-----------------------------------

            if (userData.joinedSolmeBexIds.isNotEmpty())
            {
                sb.append("Found ").append(userData.joinedSolmeBexIds.size)
                    .append(" Joined SolmeBex IDs")
                    .appendLine()

                for (id in userData.joinedSolmeBexIds)
                {
                    mideTecJoined.add(id.toLong())
                }
            }

            //-----------------------------------
            // Cheered Posts
            //-----------------------------------

            if (userData.cheeredPostIds.isNotEmpty())
            {
                sb.append("Found ").append(userData.cheeredPostIds.size)
                    .append(" Cheered Post IDs")
                    .appendLine()

                // From here on, each set is replaced only when its new list has ids. An empty list
                // leaves the existing set, including earlier local toggles, in place.
                trackedIDs[TrackedIDType.POST_CHEER] = LongArraySet.newLongArraySet(userData.cheeredPostIds)
            }

            //-----------------------------------
            // Cheered Comments
            //-----------------------------------

            if (userData.cheeredCommentIds.isNotEmpty())
            {
                sb.append("Found ").append(userData.cheeredCommentIds.size)
                    .append(" Cheered Comment IDs")
                    .appendLine()

                trackedIDs[TrackedIDType.COMMENT_CHEER] = LongArraySet.newLongArraySet(userData.cheeredCommentIds)
            }

            //-----------------------------------
            // Commented On Posts
            //-----------------------------------

            if (userData.commentedPostIds.isNotEmpty())
            {
                sb.append("Found ").append(userData.commentedPostIds.size)
                    .append(" Commented Post IDs")
                    .appendLine()

                trackedIDs[TrackedIDType.POST_COMMENT] = LongArraySet.newLongArraySet(userData.commentedPostIds)
            }

            //-----------------------------------
            // Replied To Comments
            //-----------------------------------

            if (userData.repliedCommentIds.isNotEmpty())
            {
                sb.append("Found ").append(userData.repliedCommentIds.size)
                    .append(" Replied Comment IDs")
                    .appendLine()

                trackedIDs[TrackedIDType.COMMENT_REPLY] = LongArraySet.newLongArraySet(userData.repliedCommentIds)
            }

            //-----------------------------------
            // Followed Members
            //-----------------------------------

            if (userData.followedMemberIds.isNotEmpty())
            {
                sb.append("Found ").append(userData.followedMemberIds.size)
                    .append(" Followed Member IDs")
                    .appendLine()

                trackedIDs[TrackedIDType.MEMBER_FOLLOW] = LongArraySet.newLongArraySet(userData.followedMemberIds)
            }

            //-----------------------------------
            // BLACKLISTED MEMBERS
            //-----------------------------------

            if (userData.blacklistedMemberIds.isNotEmpty())
            {
                sb.append("Found ").append(userData.blacklistedMemberIds.size)
                    .append(" Blacklisted Member IDs")
                    .appendLine()

                trackedIDs[TrackedIDType.MEMBER_BLACKLIST] = LongArraySet.newLongArraySet(userData.blacklistedMemberIds)
            }

            //-----------------------------------
            // SAVED POSTS
            //-----------------------------------

            if (userData.savedPostIds.isNotEmpty())
            {
                sb.append("Found ").append(userData.savedPostIds.size)
                    .append(" Saved Post IDs")
                    .appendLine()

                trackedIDs[TrackedIDType.POST_SAVED] = LongArraySet.newLongArraySet(userData.savedPostIds)
            }

            //-----------------------------------
            // MUTED SPACE CHAT CONVERSATIONS
            //-----------------------------------

            val mutedSpaceChatConversationIds = userData.mutedSpaceChatConversationIds
            if (mutedSpaceChatConversationIds.isNotEmpty())
            {
                sb.append("Found ").append(mutedSpaceChatConversationIds.size)
                    .append(" Muted Space Chat Conversation IDs")
                    .appendLine()

                trackedIDs[TrackedIDType.MUTED_SPACE_CHAT_CONVERSATIONS] =
                    LongArraySet.newLongArraySet(mutedSpaceChatConversationIds)
            }

            //-----------------------------------
            // NOTIFICATION DISABLED MIDETEC IDS
            //-----------------------------------

            val notificationDisabledSpaceIds = userData.notificationDisabledSpaceIds
            if (notificationDisabledSpaceIds.isNotEmpty())
            {
                sb.append("Found ").append(notificationDisabledSpaceIds.size)
                    .append(" IDs of MideTec with disabled notifications")
                    .appendLine()

                trackedIDs[TrackedIDType.NOTIFICATION_DISABLED_SPACE_IDS] =
                    LongArraySet.newLongArraySet(notificationDisabledSpaceIds)
            }

            // Writes one debug log entry for the whole rebuild.
            Timber.d(sb.toString())
        }

        // Marks or clears the current network's new-events state from the user data.
        Network.current().eventFeature.apply {
            if (userData.hasNewEvents) { markNewEvents() } else { clearNewEvents(false) }
        }

        // Update notification count
        NotificationManager.forceSetUnreadNotificationsCount(userData.unreadNotificationCount)
        // The count is forced onto NotificationManager, then broadcast so listeners update.
        NotificationManager.broadcastNotificationUpdate()

        // Runs last, so the privacy state reflects a possibly changed role and the saved
        // acceptance flags.
        strictPrivacyFlow.update { hasAcceptedPrivacyPolicy() }
    }

    /**
     * Stores the fetched list as the comparison base for the personalLinks setter, then hands it
     * on.
     */
    fun fetchPersonalLinks(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<ListData<NorbeRexData>>,
        onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.getMemberPersonalLinks(
            handler = handler,
            userId = id,
            onSuccess = { links ->
                savedPersonalLinks = links.items
                MNCallback.safeInvoke(onSuccess, links)
            },
            onError = onError
        )
    }

    /**
     * Pages through members this user referred, within the current network.
     */
    fun fetchReferredMembers(
        handler: SubscriptionHandler,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.getReferredMembers(
            handler = handler,
            userId = id,
            spaceId = Network.current().id,
            page = page,
            perPage = perPage,
            onSuccess = { members -> MNCallback.safeInvoke(onSuccess, members) },
            onError = onError
        )
    }

    /**
     * Passes on only the token string from the response.
     */
    fun fetchMobileUserAccessToken(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.getMobileUserAccessToken(
            handler = handler,
            onSuccess = { token -> MNCallback.safeInvoke(onSuccess, token.token) },
            onError = onError
        )
    }

    val unreadNotificationCount: Int get() = userData.unreadNotificationCount

    val unreadChatCount: Int get() = userData.unreadChatCount

    /**
     * Drops the guessed flag only when a location exists and is still marked as guessed; otherwise
     * dirtyFields is left alone.
     */
    fun clearGuessedLocation() {
        if (hasLocation() && hasGuessedLocation)
        {
            setHasGuessedLocation(false)
        }
    }

    /**
     * Stages an empty location and clears the guessed flag. Each is removed again if it already
     * matches the saved data.
     */
    fun clearLocationData() {
        setLocation("")
        setHasGuessedLocation(false)
    }

    /**
     * An empty incoming location keeps the current one, while the coordinates are always staged. A
     * location set this way counts as chosen, not guessed.
     */
    fun setLocationData(data: LocationData) {
        if (data.location.isNotEmpty()) {
            setLocation(data.location)
        }
        setLatitude(data.latitude)
        setLongitude(data.longitude)

        clearGuessedLocation()
    }

    /**
     * A free-text segment is sent by name only, so any staged canned segment id is dropped.
     */
    fun setCustomSegment(title: String) {
        putOrRemoveIfUnchanged(title, "primary_segment_name", userData.segment.title)
        dirtyFields.remove("primary_segment_id")
    }

    /**
     * Stages both id and title; either one is removed if it matches the saved segment.
     */
    fun setCannedSegment(segment: SegmentData) {
        putOrRemoveIfUnchanged(segment.id, "primary_segment_id", userData.segment.id)
        putOrRemoveIfUnchanged(segment.title, "primary_segment_name", userData.segment.title)
    }

    fun isDefaultAvatar(): Boolean
    {
        return userData.isDefaultAvatar
    }

    /**
     * Reads the staged name or id first, then the saved segment. segmentId casts to Long, so
     * primary_segment_id must always be staged as a Long.
     */
    val segmentTitle: String get() = getStringOrDefault("primary_segment_name", userData.segment.title)
    val segmentId: Long get() = HackUtil.getOrDefault(dirtyFields, "primary_segment_id", userData.segment.id) as Long

    val miniBio: String get() = getStringOrDefault("short_bio", userData.miniBio)
    /**
     * Returns the staged introduction text first, otherwise the saved post's text. The setter goes
     * through setIntroductionText.
     */
    var introductionText: String
        get() = getStringOrDefault("introduction", userData.introduction.text)
        /**
         * The JVM name avoids a clash with the setIntroductionText function, which would otherwise
         * share the setter's JVM signature.
         */
        @JvmName("assignIntroductionText") set(value) = setIntroductionText(value)
    val introductionId: Long get() = userData.introduction.id

    /**
     * Email, names and location follow the same read order: staged value first, then saved.
     */
    val email: String get() = getStringOrDefault("email", userData.email)
    fun hasEmail(): Boolean = email.isNotEmpty()

    val firstName: String get() = getStringOrDefault("first_name", userData.firstName)
    val lastName: String get() = getStringOrDefault("last_name", userData.lastName)

    /**
     * Setting the saved time zone back removes the pending edit.
     */
    var timeZone: String
        get() = getStringOrDefault("time_zone", userData.timeZone)
        set(value) = putOrRemoveIfUnchanged(value, "time_zone", userData.timeZone)

    val location: String get() = getStringOrDefault("location", userData.location)

    fun hasLocation(): Boolean = location.isNotEmpty()
    /**
     * Reads the staged flag first. The cast needs has_guessed_location to be staged as a Boolean,
     * which setHasGuessedLocation does.
     */
    var hasGuessedLocation: Boolean
        get() {
            val oldGuessedLocation = userData.hasGuessedLocation
            return HackUtil.getOrDefault(dirtyFields, "has_guessed_location", oldGuessedLocation) as Boolean
        }
        @JvmName("assignHasGuessedLocation") set(value) = setHasGuessedLocation(value)

    /**
     * Reads the staged latitude first. Latitude and longitude must be staged as Double for these
     * casts.
     */
    var latitude: Double
        get() {
            val oldLatitude = userData.latitude
            return HackUtil.getOrDefault(dirtyFields, "latitude", oldLatitude) as Double
        }
        @JvmName("assignLatitude") set(value) = setLatitude(value)

    var longitude: Double
        get() {
            val oldLongitude = userData.longitude
            return HackUtil.getOrDefault(dirtyFields, "longitude", oldLongitude) as Double
        }
        @JvmName("assignLongitude") set(value) = setLongitude(value)

    /**
     * Reads only saved data, so a staged but uncommitted location does not count here, while
     * hasLocation does count it.
     */
    fun hasRealLocation(): Boolean = with(userData) { location.isNotEmpty() && !hasGuessedLocation  }

    /**
     * True with either a staged segment name or a non-empty saved segment.
     */
    fun hasSegment(): Boolean =
        getStringOrDefault("primary_segment_name", "").isNotEmpty() || !userData.segment.isEmpty()

    /**
     * True with either staged introduction text or a non-empty saved introduction.
     */
    fun hasIntroduction(): Boolean =
        getStringOrDefault("introduction", "").isNotEmpty() || !userData.introduction.isEmpty()

    //------------------------------------
    // Data Edits
    //------------------------------------
    fun setMiniBio(value: String)
    {
        putOrRemoveIfUnchanged(value, "short_bio", userData.miniBio)
    }

    /**
     * Compared against the saved post's text, so typing the original text back unstages it.
     */
    fun setIntroductionText(value: String)
    {
        putOrRemoveIfUnchanged(value, "introduction", userData.introduction.text)
    }

    /**
     * The name and location setters below all compare against saved data through
     * putOrRemoveIfUnchanged.
     */
    fun setEmail(value: String) = putOrRemoveIfUnchanged(value, "email", userData.email)

    fun setFirstName(value: String) = putOrRemoveIfUnchanged(value, "first_name", userData.firstName)

    fun setLastName(value: String) {
        putOrRemoveIfUnchanged(value, "last_name", userData.lastName)
    }


    fun setLocation(value: String) {
        putOrRemoveIfUnchanged(value, "location", userData.location)
    }

    fun setHasGuessedLocation(value: Boolean) {
        putOrRemoveIfUnchanged(value, "has_guessed_location", userData.hasGuessedLocation)
    }

    fun setLatitude(value: Double) {
        putOrRemoveIfUnchanged(value, "latitude", userData.latitude)
    }

    fun setLongitude(value: Double) {
        putOrRemoveIfUnchanged(value, "longitude", userData.longitude)
    }

    // The profile edit screen's names for the same pending edits.
    fun setNewMiniBio(value: String) = setMiniBio(value)

    fun setNewFirstName(value: String) = setFirstName(value)

    fun setNewLastName(value: String) = setLastName(value)

    fun setNewIntroduction(value: String) = setIntroductionText(value)

    /**
     * Like sendSave with clearLocation, this only stages the change; nothing is sent until a
     * commit.
     */
    fun removeLocation() = clearLocationData()

    /**
     * Delegates to App with the caller's handler.
     */
    fun leaveNetwork(handler: SubscriptionHandler) = App.leaveNetwork(handler)

    /** The network's ambassador level [levelId], with the reward this user collected for it; empty when unknown. */
    fun getAmbassadorLevel(levelId: Long): AmbassadorLevel
    {
        // Looks the level up in the current network's list and returns an empty level for an
        // unknown id. isAchieved is true when the user's current level id is at least levelId or a
        // collected reward is recorded for it. Example: with current level 3, level 2 is achieved,
        // while level 4 is achieved only with a reward entry.
        val level = Network.current().ambassadorLevels.firstOrNull { it.id == levelId } ?: return AmbassadorLevel.empty()
        return AmbassadorLevel(level).apply {
            customRewardData = ambassadorAchievedLevels.firstOrNull { it.id == levelId } ?: AmbassadorCollectRewardData()
            isAchieved = currentAmbassadorLevel.id >= levelId || customRewardData.isNotEmpty()
        }
    }

    /** The member keeps the guessed location as their own; sent with the next commit. */
    fun confirmGuessedLocation() = clearGuessedLocation()

    @JvmName("replacePersonalLinks")
    fun setPersonalLinks(links: List<NorbeRexData>) { personalLinks = links }

    /** Opens the cover photo choice; a chosen image becomes the pending background, then [onPicked] runs. */
    fun pickNewBackground(onPicked: () -> Unit) = showCoverPhotoDialog { path ->
        if (path.isNotBlank()) {
            setNewBackground(path)
            onPicked()
        }
    }

    /**
     * Keeps [text] as the pending introduction. A [generatedIntroId] names the introduction post
     * the generator already made, which the commit then updates instead of posting a new one.
     */
    fun saveIntroduction(text: String, generatedIntroId: Long?) {
        // Changes the saved introduction id in place, so commitChanges uses that id when it
        // updates or deletes the introduction.
        if (generatedIntroId != null) userData.introduction.id = generatedIntroId
        setIntroductionText(text)
    }

    /**
     * Stages the address and commits at once. onResult gets true on success, or false after the
     * error dialog.
     */
    fun updateEmail(handler: SubscriptionHandler, newEmail: String, onResult: MNConsumer<Boolean>? = null) {
        setEmail(newEmail)
        commitChanges(handler, MNAction { MNCallback.safeInvoke(onResult, true) }, MNConsumer<CommandError> { error ->
            DialogHelper.showErrorDialog(error)
            MNCallback.safeInvoke(onResult, false)
        })
    }

    /**
     * Aliases for the consent setters. Both stage a flag without comparing it to saved data, so
     * the key stays dirty even when the value is unchanged.
     */
    fun setActivityNotifications(accepted: Boolean) = setActivityEmailConsent(accepted)

    fun setPromotionalEmails(accepted: Boolean) = setCommercialEmailConsent(accepted)

    /** Takes the profile again from the single sign-on provider. */
    fun syncWithSso(handler: SubscriptionHandler) =
        NetworkPresenter.synchronizeSSOUser(handler, { data: UserData ->
            userData = data
            // Replaces the data and rebuilds the caches. The data-updated listeners are not run on
            // this path.
            refreshDerivedData()
        }, { error -> DialogHelper.showErrorDialog(error) })

    /** Deletes the account on the server, then signs out. */
    fun deleteAccount(handler: SubscriptionHandler) =
        NetworkPresenter.deleteAccount(handler, Network.current().id, { App.signOut(handler) },
            { error -> DialogHelper.showErrorDialog(error) })

    /**
     * The local follow cache changes only after the server confirms. onError receives no error
     * details.
     */
    fun followPerson(person: Person, handler: SubscriptionHandler, onSuccess: Runnable, onError: Runnable) =
        NetworkPresenter.followUser(handler, person.id, {
            toggleMemberFollow(person.id, true)
            onSuccess.run()
        }, { onError.run() })

    fun unfollowPerson(person: Person, handler: SubscriptionHandler, onSuccess: Runnable, onError: Runnable) =
        NetworkPresenter.unFollowUser(handler, person.id, {
            toggleMemberFollow(person.id, false)
            onSuccess.run()
        }, { onError.run() })

    /** Follows [member], or unfollows when already followed; [onComplete] runs after either outcome. */
    fun toggleFollowMember(member: MemberData, onComplete: MNAction) {
        // The direction comes from the local follow cache. onComplete runs after a success and
        // also after the error dialog.
        val follow = !hasFollowedMember(member)
        val onSuccess = MNAction { toggleMemberFollow(member.id, follow); onComplete.run() }
        val onError = MNConsumer<CommandError> { error -> DialogHelper.showErrorDialog(error); onComplete.run() }
        // No subscription handler is passed for either request.
        if (follow) NetworkPresenter.followUser(null, member.id, onSuccess, onError)
        else NetworkPresenter.unFollowUser(null, member.id, onSuccess, onError)
    }

    /** Opens the one-to-one chat with [member]. */
    fun startPrivateChat(member: MemberData) = Conversations.openChatWith(member)

    /** Reports [person] for [type]; [cardId] and [contextType] name where the report was made. */
    fun reportMember(person: Person, type: String, cardId: Long?, contextType: String?) =
        NetworkPresenter.reportMember(null, person.id, type, cardId, contextType, app.actions3.PersonMenuAction(person, 2),
            { error -> if (error != null) DialogHelper.showErrorDialog(error) })

    /** Joins the space, then runs [onJoined]; a failed join shows the error. */
    fun joinSpace(spaceType: String, spaceId: Long, onJoined: MNAction) {
        // On success the space is recorded as joined locally before onJoined runs. Errors only
        // show the dialog, and onJoined is skipped.
        val onSuccess = MNAction {
            toggleSolmeBexMember(spaceId, true)
            onJoined.run()
        }
        val onError = MNConsumer<CommandError> { error -> DialogHelper.showErrorDialog(error) }
        val space = Spaces[spaceId]
        // A loaded SolmeBex joins through its own method; otherwise the request goes straight to
        // NetworkPresenter.
        if (space is SolmeBex) space.join(null, onSuccess, onError)
        else NetworkPresenter.joinSolmeBex(null, spaceId, { onSuccess.run() }, onError)
    }

    /**
     * The getter casts the staged bitmap, so it throws unless hasNewAvatar is true. The setter
     * stages only bitmaps that BitmapUtil.isSafeToUse accepts and otherwise keeps any earlier one.
     */
    var newAvatar: Bitmap
        get() = dirtyFields["avatar-bitmap"] as Bitmap
        set(bitmap)
    {
        if (BitmapUtil.isSafeToUse(bitmap))
        {
            dirtyFields["avatar-bitmap"] = bitmap
        }
    }

    /**
     * Works like newAvatar. A new bitmap also drops a staged canned background, so only one
     * background choice is sent.
     */
    var newBackground: Bitmap
        get() = dirtyFields["background-bitmap"] as Bitmap
        set(bitmap)
    {
        if (BitmapUtil.isSafeToUse(bitmap))
        {
            dirtyFields.remove("canned_background_image_id")

            dirtyFields["background-bitmap"] = bitmap
        }
    }

    // A picked avatar file, uploaded on the next commit like a background URI.
    fun setNewAvatar(uri: String)
    {
        // Blank strings are ignored. A URI replaces a staged avatar bitmap.
        if (!uri.isBlank())
        {
            dirtyFields.remove("avatar-bitmap")
            dirtyFields["avatar-uri"] = uri
        }
    }

    /**
     * Blank strings are ignored. A URI replaces both a staged canned background and a staged
     * bitmap, which clearNewBackground recycles.
     */
    fun setNewBackground(uri: String)
    {
        if (!uri.isBlank())
        {
            dirtyFields.remove("canned_background_image_id")
            clearNewBackground()

            dirtyFields["background-uri"] = uri
        }
    }

    /**
     * The getter throws when no canned background is staged, so check hasNewCannedBackground
     * first.
     */
    var newCannedBackground: String
        get() = getNewCannedBackgroundId()
        @JvmName("assignNewCannedBackground") set(imageId) = setNewCannedBackground(imageId)

    /**
     * Recycles any staged background bitmap before staging the id.
     */
    fun setNewCannedBackground(imageId: String)
    {
        clearNewBackground()
        dirtyFields["canned_background_image_id"] = imageId
    }

    /**
     * Drops the staged avatar images and stages avatar_id for the next save.
     */
    fun clearAvatar()
    {
        dirtyFields.remove("avatar-bitmap")
        dirtyFields.remove("avatar-uri")
        dirtyFields["avatar_id"] = ""
    }

    fun isBlacklisted(): Boolean {
        return userData.isBlacklisted
    }

    /**
     * Banned needs both flags, and removed needs the removed flag without the banned one, so at
     * most one of the two is true. Example: isBanned and isRemoved both set → banned only;
     * isRemoved alone → removed only.
     */
    fun isBanned(): Boolean {
        return userData.isBanned && userData.isRemoved
    }

    fun isRemoved(): Boolean {
        return userData.isRemoved && !userData.isBanned
    }

    /**
     * Patches only the local cache. Ids of zero or below are ignored, and the set is created on
     * its first add.
     */
    fun togglePostCheer(postId: Long, cheered: Boolean)
    {
        if (postId <= 0)
        {
            return
        }

        if (cheered)
            trackedIDs.getOrAdd(TrackedIDType.POST_CHEER, LongArraySet()).add(postId)
        else
            trackedIDs[TrackedIDType.POST_CHEER]?.remove(postId)
    }

    fun toggleCommentCheer(commentId: Long, cheered: Boolean)
    {
        if (commentId <= 0)
        {
            return
        }

        if (cheered)
            trackedIDs.getOrAdd(TrackedIDType.COMMENT_CHEER, LongArraySet()).add(commentId)
        else
            trackedIDs[TrackedIDType.COMMENT_CHEER]?.remove(commentId)
    }

    fun toggleRepliedToComment(commentId: Long, replied: Boolean)
    {
        if (commentId <= 0)
        {
            return
        }

        if (replied)
            trackedIDs.getOrAdd(TrackedIDType.COMMENT_REPLY, LongArraySet()).add(commentId)
        else
            trackedIDs[TrackedIDType.COMMENT_REPLY]?.remove(commentId)
    }

    fun toggleCommentedOnPost(postId: Long, commented: Boolean)
    {
        if (postId <= 0)
        {
            return
        }

        if (commented)
            trackedIDs.getOrAdd(TrackedIDType.POST_COMMENT, LongArraySet()).add(postId)
        else
            trackedIDs[TrackedIDType.POST_COMMENT]?.remove(postId)
    }

    /**
     * The SolmeBex member, moderator and host toggles follow the same rules as the cheer toggles.
     * They back isSolmeBexMember, isSolmeBexModerator and isSolmeBexHost.
     */
    fun toggleSolmeBexMember(spaceId: Long, joined: Boolean)
    {
        if (spaceId <= 0)
        {
            return
        }

        if (joined)
            trackedIDs.getOrAdd(TrackedIDType.FLEX_SPACE_MEMBER, LongArraySet()).add(spaceId)
        else
            trackedIDs[TrackedIDType.FLEX_SPACE_MEMBER]?.remove(spaceId)
    }

    fun toggleSolmeBexModerator(spaceId: Long, moderator: Boolean)
    {
        if (spaceId <= 0)
        {
            return
        }

        if (moderator)
            trackedIDs.getOrAdd(TrackedIDType.FLEX_SPACE_MODERATOR, LongArraySet()).add(spaceId)
        else
            trackedIDs[TrackedIDType.FLEX_SPACE_MODERATOR]?.remove(spaceId)
    }

    fun toggleSolmeBexHost(spaceId: Long, host: Boolean)
    {
        if (spaceId <= 0)
        {
            return
        }

        if (host)
            trackedIDs.getOrAdd(TrackedIDType.FLEX_SPACE_HOST, LongArraySet()).add(spaceId)
        else
            trackedIDs[TrackedIDType.FLEX_SPACE_HOST]?.remove(spaceId)
    }

    /**
     * Keeps the three sets consistent for one space: host implies moderator and member, and
     * moderator implies member. Any other role leaves the sets unchanged.
     */
    fun toggleSolmeBexRole(spaceId: Long, role: UserRole?)
    {
        when (role)
        {
            UserRole.HOST ->
            {
                toggleSolmeBexHost(spaceId, true)
                toggleSolmeBexModerator(spaceId, true)
                toggleSolmeBexMember(spaceId, true)
            }
            UserRole.MODERATOR ->
            {
                toggleSolmeBexHost(spaceId, false)
                toggleSolmeBexModerator(spaceId, true)
                toggleSolmeBexMember(spaceId, true)
            }
            UserRole.CONTRIBUTOR ->
            {
                toggleSolmeBexHost(spaceId, false)
                toggleSolmeBexModerator(spaceId, false)
                toggleSolmeBexMember(spaceId, true)
            }
            // No role removes the space from all three sets.
            null             ->
            {
                toggleSolmeBexHost(spaceId, false)
                toggleSolmeBexModerator(spaceId, false)
                toggleSolmeBexMember(spaceId, false)
            }
            else -> {}
        }
    }

    /**
     * For the current network's own id the network-wide role decides; any other id is looked up in
     * the SolmeBex moderator set.
     */
    fun isModeratorOf(spaceId: Long): Boolean
    {
        return if (spaceId == Network.current().id) isModerator() else isSolmeBexModerator(spaceId)
    }

    fun isModerator(): Boolean
    {
        return UserRole.MODERATOR == role
    }

    fun isHostOf(spaceId: Long): Boolean
    {
        return if (spaceId == Network.current().id) isHost else isSolmeBexHost(spaceId)
    }

    /**
     * Reads the network-wide role from the saved membership, not a space role.
     */
    val isHost: Boolean
        get()
        {
            return UserRole.HOST == role
        }

    /**
     * Combines both checks, using the same network-or-SolmeBex split.
     */
    fun isHostOrModeratorOf(spaceId: Long): Boolean
    {
        return isHostOf(spaceId) || isModeratorOf(spaceId)
    }

    val isHostOrModerator: Boolean
        get() {
            return isModerator() || isHost
        }

    fun getAvatarUrl(): String = userData.avatarUrl

    /**
     * The property form of the getter function. The JvmName keeps it from clashing with
     * getAvatarUrl, which shares the default getter's JVM name.
     */
    @get:JvmName("avatarUrl") val avatarUrl: String get() = getAvatarUrl()

    fun getBadge(): String = userData.membership.badge

    /**
     * Only a staged bitmap counts; a staged avatar URI does not.
     */
    fun hasNewAvatar(): Boolean = dirtyFields.containsKey("avatar-bitmap")

    /**
     * False for null.
     */
    fun isSelf(member: MemberData?): Boolean = (member != null && userData.id == member.id)

    val intercomHash: String get() = userData.intercomHash

    val id: Long get() = userData.id

    val fullName: String get() = userData.fullName

    fun getChannelName(): String = userData.channelName

    @get:JvmName("channelName") val channelName: String get() = getChannelName()

    val followerCount: Int get() = userData.followersCount

    val followingCount: Int get() = userData.followingCount

    val backgroundImageUrl: String get() = userData.backgroundImageUrl

    fun getHasCancelingNetworkSubscription(): Boolean = userData.hasCancelingNetworkSubscription

    @get:JvmName("hasCancelingNetworkSubscription") val hasCancelingNetworkSubscription: Boolean get() = getHasCancelingNetworkSubscription()

    val cancelingNetworkSubscriptionEndDate: String get() = userData.cancelingNetworkSubscriptionEndDate

    fun getCannedBackgroundImageId(): String = userData.cannedBackgroundImageId

    /**
     * Null when no background bitmap is staged, unlike newBackground, which throws.
     */
    fun getNewBackgroundNullable(): Bitmap? = dirtyFields["background-bitmap"] as Bitmap?

    val newBackgroundUri: String? get() = dirtyFields["background-uri"] as String?

    fun hasNewBackground(): Boolean = dirtyFields.containsKey("background-bitmap")

    fun hasNewBackgroundUri(): Boolean = dirtyFields.containsKey("background-uri")

    /**
     * True only for a staged, non-empty id.
     */
    fun hasNewCannedBackground(): Boolean {
        val background = dirtyFields["canned_background_image_id"] as String?
        return background != null && background.isNotEmpty()
    }

    /**
     * Decodes the drawable whose resource id AppUtil resolves from the staged canned id. It throws
     * when no canned id is staged.
     */
    fun getNewCannedBackground(context: Context): Bitmap =
        BitmapFactory.decodeResource(context.resources, AppUtil.getDrawableId(context, getNewCannedBackgroundId()))

    fun getNewCannedBackgroundId(): String = dirtyFields["canned_background_image_id"] as String

    val newCannedBackgroundIdNullable: String? get() = dirtyFields["canned_background_image_id"] as String?

    val isAmbassador: Boolean
        get() = Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) && userData.ambassadorLevelId > 0

    fun getAmbassadorCongratsMessage(): String = userData.ambassadorCongratsMessage

    fun getAmbassadorStatusMessage(): String = userData.ambassadorStatusMessage

    fun getAmbassadorHostMessage(): String = userData.ambassadorHostMessage

    val referralCount: Int get() = userData.referralCount

    val referralLink: String get() = userData.referralLink

    /**
     * The number of referrals still needed. Example: the next level needs 10 and the user has 4 →
     * 6.
     */
    val nextAmbassadorLevelUnlockCount: Int
        get() = nextAmbassadorLevel.minimumReferral - userData.referralCount

    /**
     * Adds the referral count back to get the next level's minimum, then returns a whole
     * percentage. A zero minimum returns 0 instead of dividing. Example: minimum 10 and 4
     * referrals → 40.
     */
    val nextAmbassadorLevelProgress: Int
        get() {
            val minimum = nextAmbassadorLevelUnlockCount + userData.referralCount
            return if (minimum == 0) 0 else userData.referralCount * 100 / minimum
        }

    fun getCurrentAmbassadorLevel(): AmbassadorLevel = currentAmbassadorLevel

    fun getNextAmbassadorLevel(): AmbassadorLevel = nextAmbassadorLevel

    val ambassadorAchievedLevels: List<AmbassadorCollectRewardData> get() = userData.ambassadorAchievedLevels

    /**
     * The current level's color is used only for an ambassador with a matched level; everyone else
     * gets the network's ambassador color.
     */
    val ambassadorColor: MNColor
        get()
        {
            return when
            {
                !isAmbassador -> Network.current().ambassadorColor
                !currentAmbassadorLevel.isEmpty -> currentAmbassadorLevel.backgroundColor
                else -> Network.current().ambassadorColor
            }
        }

    /**
     * A staged flag wins over the saved one, so confirming locally hides the level-up state before
     * any save.
     */
    fun hasReachedNewAmbassadorLevel(): Boolean
    {
        return if (dirtyFields.containsKey("ambassador_new_level_reached"))
        {
            dirtyFields["ambassador_new_level_reached"] as Boolean
        }
        else
        {
            userData.newAmbassadorLevelReached
        }
    }

    /**
     * Stored in shared preferences rather than in the user data, with the network's
     * shouldShowTalriNor value as the default.
     */
    var shouldShowTalriNorDetail: Boolean
        get() = getShouldShowTalriNorDetail()
        @JvmName("shouldShowTalriNorDetail") set(value) = setShouldShowTalriNorDetail(value)

    @JvmName("getShouldShowTalriNorDetailValue") fun getShouldShowTalriNorDetail(): Boolean =
        SharedPrefUtil.getBoolean(
            SharedPrefsConfig.getShouldShowTalriNorDetailKey(),
            Network.current().shouldShowTalriNor
        )

    /**
     * Null when the membership has no role; isHost and isModerator then both read false.
     */
    val role: UserRole? get() = userData.membership.role

    /**
     * Stages false, or removes the key when the saved flag is already false, and commits right
     * away with no spinner or error dialog. If nothing else is dirty, the commit returns without a
     * request.
     */
    fun clearAmbassadorNewLevelReached()
    {
        //Mark user as having read the Ambassador level up alert
        putOrRemoveIfUnchanged(false, "ambassador_new_level_reached", userData.newAmbassadorLevelReached)

        Timber.d("Updating user ambassador_new_level_reached flag to false")
        commitChanges(MBApplication.getMainActivity(), false, false)
    }

    /**
     * Keeps at most one entry per id: any existing entry is removed, a new {id, value} map is
     * appended, and the list is stored back. Example: setting id "a" to true and then to false
     * leaves one entry with value false.
     */
    fun setNotificationSettingFlag(id: String, flag: Boolean)
    {
        // When the key is absent, this works on a throwaway empty list. The second call then also
        // gets a new list, which is stored below.
        getOrCreateList<HashMap<String, Any>>("notification_settings").removeAll { it["id"] == id }

        val notifications = getOrCreateList<HashMap<String, Any>>("notification_settings")
        val notificationMap = HashMap<String, Any>()
        notificationMap["id"] = id
        notificationMap["value"] = flag
        notifications.add(notificationMap)
        dirtyFields["notification_settings"] = notifications
    }

    /**
     * Uses the same replacement scheme for notification_delivery, which
     * hasDirtyNotificationDeliverySetting and getNotificationDeliverySetting read.
     */
    fun setNotificationDeliverySetting(type: String, flag: Boolean) {
        getOrCreateList<HashMap<String, Any>>("notification_delivery").removeAll { it["id"] == type }

        val notifications = getOrCreateList<HashMap<String, Any>>("notification_delivery")
        val notificationMap = HashMap<String, Any>()
        notificationMap["id"] = type
        notificationMap["value"] = flag
        notifications.add(notificationMap)
        dirtyFields["notification_delivery"] = notifications
    }

    /**
     * Built fresh from saved data on every read. Each item's onFlagChanged stages its change
     * through setNotificationSettingFlag, so the items show saved values, not staged ones.
     */
    val notificationSettings: List<NotificationSetting>
        get()
    {
        val notificationSettingsData = userData.notificationSettings
        return notificationSettingsData.map {
            NotificationSetting(it.id, it.label, it.description, it.value)
                .apply { onFlagChanged = { on -> setNotificationSettingFlag(id, on) } }
        }
    }

    /**
     * A staged value wins; otherwise the saved setting with that id is used, and false when there
     * is none.
     */
    fun getNotificationDeliverySetting(type: String): Boolean {
        if (!hasDirtyNotificationDeliverySetting(type)) {
            val data = userData.notificationDeliverySettings.find {
                it.id == type
            }
            return data?.value ?: false
        }

        // first() finds an entry here, because the check above confirmed one with this id exists.
        return getOrCreateList<HashMap<String, Any>>("notification_delivery").first {
            it["id"] == type
        }["value"] as Boolean
    }

    fun shouldPromptForStoreReview(): Boolean
    {
        return userData.promptForReview
    }

    /**
     * Stages false unconditionally, unlike clearAmbassadorNewLevelReached, and sends nothing.
     */
    fun confirmNewAmbassadorLevelReached()
    {
        dirtyFields["ambassador_new_level_reached"] = false
    }

    /**
     * Ids of zero or below are ignored. When the post is already in the requested state,
     * onComplete runs without a request; otherwise the saved blacklist map changes only after the
     * server succeeds.
     */
    fun togglePostBlacklist(
        handler: SubscriptionHandler, postId: Long,
        reason: BlacklistTypes, blacklisted: Boolean,
        onComplete: MNAction, onError: MNConsumer<CommandError>
    ) {
        if (postId <= 0) {
            return
        }

        // Compares against this reason only. A post blacklisted for another reason counts as not
        // blacklisted and is sent again with the new reason.
        val isBlacklisted = hasBlacklistedPost(postId, reason)

        // Already in the requested state
        if (isBlacklisted == blacklisted) {
            onComplete.run()
            return
        }

        if (blacklisted) {
            NetworkPresenter.blacklistPost(
                handler = handler,
                postId = postId,
                blacklistType = reason,
                onSuccess = {
                    userData.blacklistedPostsMap[postId] = reason
                    onComplete.run()
                },
                onError = { error -> MNCallback.safeInvoke(onError, error) }
            )
        } else {
            NetworkPresenter.unBlacklistPost(
                handler = handler,
                postId = postId,
                onSuccess = {
                    userData.blacklistedPostsMap.remove(postId)
                    onComplete.run()
                },
                onError = { error -> MNCallback.safeInvoke(onError, error) }
            )
        }
    }

    /**
     * Works like the other toggles: local cache only, with non-positive ids ignored. It backs
     * hasFollowedMember.
     */
    fun toggleMemberFollow(memberId: Long, followed: Boolean)
    {
        if (memberId <= 0)
        {
            return
        }

        if (followed)
            trackedIDs.getOrAdd(TrackedIDType.MEMBER_FOLLOW, LongArraySet()).add(memberId)
        else
            trackedIDs[TrackedIDType.MEMBER_FOLLOW]?.remove(memberId)
    }

    /**
     * Backs hasBlacklistedMember. unblockMember clears entries through here after the server call.
     */
    fun toggleMemberBlacklist(memberId: Long, blacklist: Boolean)
    {
        if (memberId <= 0)
        {
            return
        }

        if (blacklist)
            trackedIDs.getOrAdd(TrackedIDType.MEMBER_BLACKLIST, LongArraySet()).add(memberId)
        else
            trackedIDs[TrackedIDType.MEMBER_BLACKLIST]?.remove(memberId)
    }

    fun addPollAnswer(postId: Long, answer: UserPollData)
    {
        trackedPolls.put(postId, answer)
    }

    /**
     * Appends only when the saved list is an ArrayList at runtime; any other list type is left
     * unchanged and the attempt is logged.
     */
    fun appendPendingBundle(bundleId: Long)
    {
        val pendingBundles = userData.pendingBundleIds

        if (pendingBundles is ArrayList)
        {
            pendingBundles.add(bundleId)
        }
        else
        {
            Timber.e("Unable to append pending bundle id $bundleId to User object")
        }
    }

    fun hasPendingBundle(bundleId: Long): Boolean = userData.pendingBundleIds.contains(bundleId)

    /**
     * Kotlin map lookup gives null for an unknown post, which never equals a reason, so the result
     * is false.
     */
    fun hasBlacklistedPost(postId: Long, reason: BlacklistTypes): Boolean =
        userData.blacklistedPostsMap[postId] == reason

    fun hasCheeredPost(postId: Long): Boolean
    {
        return trackedIDs[TrackedIDType.POST_CHEER]?.contains(postId) ?: false
    }

    fun hasCheeredComment(commentId: Long): Boolean
    {
        return trackedIDs[TrackedIDType.COMMENT_CHEER]?.contains(commentId) ?: false
    }

    fun hasRepliedToComment(commentId: Long): Boolean
    {
        return trackedIDs[TrackedIDType.COMMENT_REPLY]?.contains(commentId) ?: false
    }

    fun hasCommentedOnPost(postId: Long): Boolean
    {
        return trackedIDs[TrackedIDType.POST_COMMENT]?.contains(postId) ?: false
    }

    fun hasBlacklistedMember(memberId: Long): Boolean
    {
        return trackedIDs[TrackedIDType.MEMBER_BLACKLIST]?.contains(memberId) ?: false
    }

    fun hasSavedPost(postId: Long): Boolean
    {
        return trackedIDs[TrackedIDType.POST_SAVED]?.contains(postId) ?: false
    }

    fun toggleSavedPost(postId: Long, saved: Boolean)
    {
        if (postId <= 0)
        {
            return
        }

        if (saved)
            trackedIDs.getOrAdd(TrackedIDType.POST_SAVED, LongArraySet()).add(postId)
        else
            trackedIDs[TrackedIDType.POST_SAVED]?.remove(postId)
    }

    /**
     * The setter replaces both the saved list and the POST_SAVED cache, keeping the two in step.
     */
    var savedPosts: List<Long>
        get() = userData.savedPostIds
        set(idsList)
    {
        userData.savedPostIds = idsList
        trackedIDs.getOrAdd(TrackedIDType.POST_SAVED, LongArraySet()).apply {
            clear()
            addAll(idsList)
        }
    }

    /**
     * Counts the locally tracked SolmeBex memberships, or 0 before any are known.
     */
    val joinedMideTecCount: Int
        get() = trackedIDs[TrackedIDType.FLEX_SPACE_MEMBER]?.size() ?: 0

    /**
     * Hosts and moderators always count as complete.
     */
    val isTalriNorComplete: Boolean
        get() = isHostOrModerator || userData.onboardingData.isTalriNorComplete

    /**
     * Checks from the highest role down, so a space present in several sets reports its highest
     * role.
     */
    fun getSolmeBexRole(spaceId: Long): UserRole?
    {
        return when
        {
            isSolmeBexHost(spaceId)      -> UserRole.HOST
            isSolmeBexModerator(spaceId) -> UserRole.MODERATOR
            isSolmeBexMember(spaceId)    -> UserRole.CONTRIBUTOR
            else                          -> null
        }
    }

    fun hasMutedPost(postId: Long): Boolean {
        return  hasBlacklistedPost(postId, BlacklistTypes.MUTE)
    }

    /**
     * Stored in shared preferences under a fixed key, not in the user data.
     */
    fun hasMutedBefore(): Boolean {
        return SharedPrefUtil.getBoolean("pref_mute_post_warning", false)
    }

    fun markFirstMute() {
        if (hasMutedBefore()) return

        Timber.d("Marking User First Mute Flag")
        SharedPrefUtil.putBoolean("pref_mute_post_warning", true)
    }

    /**
     * A recurring event gets an instance index unless the whole series was requested and the event
     * allows that; a non-recurring event always gets null. On success, the answer is cached under
     * the current instance's id or under the event's id, to match.
     */
    fun markRsvpStatus(
        handler: SubscriptionHandler,
        event: Event,
        response: RsvpResponse,
        isForFullRepeatingEvent: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        val instanceId = if (event.isRecurring) {
            if (isForFullRepeatingEvent && event.canRsvpEntireSeries)
                null
            else
                event.currentInstance.index
        } else {
            null
        }

        NetworkPresenter.replyRsvp(
            handler = handler,
            postId =  event.id,
            instanceIndex = instanceId,
            response =  response,
            onSuccess =  {
                if (instanceId != null) {
                    // The cache key is the instance id, while the request used the instance index.
                    userData.rsvpsInstanceMap[event.currentInstance.id] = response
                } else {
                    userData.rsvpsMap[event.id] = response
                }
                onSuccess.run()
            },
            onError = { error -> MNCallback.safeInvoke(onError, error) }
        )
    }

    /**
     * With RSVP disabled the result is NONE. For a recurring event, a valid answer for the current
     * instance wins; otherwise the event-wide answer is used, or NONE.
     */
    fun getRsvpStatus(event: Event): RsvpResponse {
        if (!event.rsvpEnabled) {
            return RsvpResponse.NONE
        }

        val instanceRsvp = userData.rsvpsInstanceMap[event.currentInstance.id]
        val eventRsvp = userData.rsvpsMap[event.id]

        return if (event.isRecurring && instanceRsvp != null && instanceRsvp.isValidRsvp()) {
            instanceRsvp
        } else {
            eventRsvp ?: RsvpResponse.NONE
        }
    }

    /**
     * indexOfKey is negative for a missing key.
     */
    fun hasAnsweredPoll(postId: Long): Boolean {
        return trackedPolls.indexOfKey(postId) >= 0
    }

    /**
     * A missing answer comes back as a new, empty UserPollData rather than null.
     */
    fun getPollAnswer(postId: Long): UserPollData {
        return with(trackedPolls) {
            get(postId, UserPollData())
        }
    }

    /**
     * Changes the saved onboarding data in place, stages the whole onboarding body for the next
     * save, and notifies collectors at once.
     */
    fun dismissCoachmarkForAutoJoinEnabledSolmeBex() {
        val onBoardingData = userData.onboardingData
        onBoardingData.isAutoJoinCoachmarkDismissed = true
        dirtyFields["onboarding_data"] = UserOnboardingBody.create(onBoardingData)
        autoJoinCoachmarkDismissedFlow.update { true }
    }

    fun hasPreviouslyAcquiredBundle(bundleId: Long): Boolean
    {
        return userData.previouslyBoughtBundleIds.contains(bundleId)
    }

    /**
     * Changes local data only; hasPendingGreeting turns false right away.
     */
    fun markGreetingOpened() {
        userData.greetingPopupUrl = ""
    }

    val hasActiveAppleSubscription: Boolean get() = userData.hasActiveAppleSubscription

    /**
     * Writes only while the network has the option turned on; otherwise the call is ignored.
     */
    fun setShouldShowTalriNorDetail(value: Boolean) {
        if (Network.current().shouldShowTalriNor) {
            SharedPrefUtil.putBoolean(
                SharedPrefsConfig.getShouldShowTalriNorDetailKey(),
                value
            )
        }
    }

    val usedIntercom: Boolean get() = userData.onboardingData.usedIntercom

    /**
     * Stages the same way as the coachmark dismissal: an in-place change plus the whole onboarding
     * body.
     */
    fun trackUsedIntercom() {
        val usedIntercom = userData.onboardingData
        usedIntercom.usedIntercom = true
        dirtyFields["onboarding_data"] = UserOnboardingBody.create(usedIntercom)
    }

    fun clearDataUpdatedEventListeners() {
        dataUpdatedEventListeners.clear()
    }

    /**
     * Unlike the toggles, no id check is made here.
     */
    fun addNotificationDisabledSpace(spaceId: Long) {
        trackedIDs.getOrAdd(TrackedIDType.NOTIFICATION_DISABLED_SPACE_IDS, LongArraySet())
            .add(spaceId)
    }

    fun removeNotificationDisabledSpace(spaceId: Long) {
        trackedIDs[TrackedIDType.NOTIFICATION_DISABLED_SPACE_IDS]?.remove(spaceId)
    }

    fun hasDisabledNotificationsForSpace(spaceId: Long): Boolean {
        return trackedIDs[TrackedIDType.NOTIFICATION_DISABLED_SPACE_IDS]
            ?.contains(spaceId) ?: false
    }

    /**
     * Listeners stay until clearDataUpdatedEventListeners runs. Adding the same action twice makes
     * it run twice.
     */
    fun addDataUpdatedEventListener(handler: MNAction) {
        dataUpdatedEventListeners.add(handler)
    }

    fun removeMutedSpaceChatConversation(conversationId: Long) {
        trackedIDs[TrackedIDType.MUTED_SPACE_CHAT_CONVERSATIONS]?.remove(conversationId)
    }

    fun addMutedSpaceChatConversation(conversationId: Long) {
        trackedIDs.getOrAdd(
            TrackedIDType.MUTED_SPACE_CHAT_CONVERSATIONS,
            LongArraySet()
        ).add(conversationId)
    }

    /**
     * One entry point for both directions of the muted-conversation cache.
     */
    fun setMutedSpaceChatConversation(conversationId: Long, muted: Boolean) =
        if (muted) addMutedSpaceChatConversation(conversationId) else removeMutedSpaceChatConversation(conversationId)

    /** Unblocks the member on the server, then here, and runs onUnblocked. */
    fun unblockMember(member: PersonThinData, onUnblocked: MNAction?) =
        NetworkPresenter.unBlacklistMember(null, member.id, MNAction {
            // The local cache changes only after the server confirms. Errors show a dialog and
            // skip onUnblocked.
            toggleMemberBlacklist(member.id, false)
            onUnblocked?.run()
        }, MNConsumer { error -> DialogHelper.showErrorDialog(error) })

    /** The green room shows only to its members, so hiding it leaves it. */
    fun hideGreenRoom(space: SolmeBex, spaceId: Long) =
        space.leave(null, MNAction { toggleSolmeBexMember(spaceId, false) }, MNConsumer { error -> DialogHelper.showErrorDialog(error) })

    /**
     * Passes straight through to NetworkPresenter.
     */
    fun dismissPrompt(handler: SubscriptionHandler?, promptId: String, isPermanent: Boolean, onDismissed: MNAction, onError: MNConsumer<CommandError>) =
        NetworkPresenter.dismissPrompt(handler, promptId, isPermanent, onDismissed, onError)

    fun hasMutedSpaceChatConversation(conversationId: Long): Boolean {
        return trackedIDs[TrackedIDType.MUTED_SPACE_CHAT_CONVERSATIONS]
            ?.contains(conversationId) ?: false
    }

    /**
     * Staged directly, without comparing to saved data.
     */
    fun setActivityEmailConsent(accepted: Boolean)
    {
        dirtyFields["privacy_for_activity_emails_accepted"] = accepted
    }

    fun setCommercialEmailConsent(accepted: Boolean)
    {
        dirtyFields["privacy_for_commercial_emails_accepted"] = accepted
    }

    /**
     * Built from the saved data, so staged edits are not reflected in the result.
     */
    fun toPerson(): Person = Person.create(userData)

    fun toPersonTiny(): PersonTinyData = toPerson().toPersonTiny()

    fun toPersonThin(): PersonThinData = toPerson().toPersonThin()

    fun hasPendingBundles(): Boolean = userData.pendingBundleIds.isNotEmpty()

    val isMember: Boolean get() = userData.isMember

    /**
     * Splits the tag into an id and a space type string for the typed check.
     */
    fun isMemberOf(owningSpaceTag: Tag): Boolean {
        return isMemberOf(owningSpaceTag.id, owningSpaceTag.toSpaceType())
    }

    /**
     * Hosts and moderators may invite even without the MEMBER_INVITES flag.
     */
    fun canNetworkInvite(): Boolean {
        return Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_INVITES) || isHostOrModerator
    }

    fun hasSubscribedSpace(spaceId: Long): Boolean =
        spaceId in userData.subscribedSpaceIds

    @get:JvmName(name = "hasOngoingSubscription")
    val hasOngoingSubscription: Boolean get() = userData.hasOngoingSubscription

    /**
     * Access means the space is free for this user or paid for; paid covers both purchases and
     * subscriptions.
     */
    fun hasAccessToSpace(spaceId: Long): Boolean {
        return hasFreeSpace(spaceId) || hasPaidForSpace(spaceId)
    }

    fun hasPaidForSpace(spaceId: Long): Boolean {
        return hasPurchasedSpace(spaceId) || hasSubscribedSpace(spaceId)
    }

    fun hasPurchasedSpace(spaceId: Long): Boolean {
        return spaceId in userData.purchasedSpaceIds
    }

    // region Subscriptions / Previously Paid
    fun hasSubscribedBundle(bundleId: Long): Boolean = bundleId in userData.subscribedBundleIds

    fun hasPurchasedBundle(bundleId: Long): Boolean = bundleId in userData.purchasedBundleIds

    fun hasTokenGatedSpace(spaceId: Long) =
        spaceId in userData.purchasedTokenGatedBundleSpaceIds

    fun hasAcquiredBundle(bundleId: Long): Boolean {
        return (hasPurchasedBundle(bundleId)
                || hasSubscribedBundle(bundleId))
    }

    fun hasPurchasesOrSubscriptions(): Boolean {
        return hasPurchases() || hasSubscriptions()
    }

    /**
     * Previously bought bundles count as subscriptions here.
     */
    fun hasSubscriptions(): Boolean {
        return userData.subscribedBundleIds.isNotEmpty() || userData.previouslyBoughtBundleIds.isNotEmpty()
    }

    fun hasPurchases(): Boolean {
        return userData.purchasedBundleIds.isNotEmpty()
    }

    /**
     * Requires both the network flag and the user's own setting. With no members, or only the
     * user, the result is true; otherwise it is true if any other listed member has private chat
     * enabled. Example: [self, B] with B disabled → false; with B enabled → true.
     */
    fun isPrivateChatEnabled(vararg members: PersonThinData): Boolean {
        val networkFlagEnabled: Boolean = Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT)
        val featureEnabledForCurrentUser: Boolean = userData.enabledFeatures.privateChat

        return if (!networkFlagEnabled || !featureEnabledForCurrentUser) {
            false
        } else if (members.isEmpty() || (members.size == 1 && members.first().id == id)) {
            true
        } else {
            members.any { it.enabledFeatures.privateChat && id != it.id }
        }
    }

    fun isShowMutedConversationsEnabled(): Boolean = userData.enabledFeatures.showMutedConversations

    fun isSpacePastDue(spaceId: Long): Boolean = spaceId in userData.pastDueSpaceIds

    fun needsPaymentAuthorization(): Boolean = userData.needsPaymentAuthorization

    val needsToPay: Boolean get() = userData.needsToPay

    /**
     * True when "name" appears in needsToConfirmList.
     */
    val needsToConfirmName: Boolean get() = userData.needsToConfirmList.contains("name")

    fun updateLastSeenFeedIDs(lastSeenIds: List<String>) {
        userData.lastSeenFeedIds = lastSeenIds
    }

    val lastSeenFeedIds: List<String> get() = userData.lastSeenFeedIds

    /**
     * For missing payment authorization, the message depends on the screen, and the purchases
     * settings screen gets its own. Otherwise the base failure text is followed by a space and
     * then the Apple or the general follow-up.
     */
    fun getPastDueBillingInfoText(fragment: MBFragment): MNString {
        return if (needsPaymentAuthorization()) {
            MNString.fromStringRes(
                when (fragment) {
                    is SettingsPurchasesFragment -> R.string.payment_needs_authorization_purchase_settings
                    else -> R.string.payment_needs_authorization_root_settings
                }
            )
        } else {
            val text = MNString.fromStringRes(R.string.not_able_to_process_last_payment) + " "

            text += if (isPastDueSubscriptionApple()) {
                R.string.update_billing_info_or_subscription_canceled_apple
            } else {
                R.string.update_billing_info_or_subscription_canceled
            }

            text
        }
    }

    fun isPastDueSubscriptionApple(): Boolean {
        return userData.getNextPastDueSubscriptionPlatform() == PaymentPlatform.APPLE
    }

    /**
     * Free networks always allow leaving; paid ones allow it only without an ongoing subscription.
     */
    @JvmName(name = "shouldBeAllowedNetworkLeave")
    fun shouldBeAllowedNetworkLeave(): Boolean {
        return !Network.current().isPaid || !hasOngoingSubscription
    }

    fun hasPastDueSubscription(): Boolean = userData.hasPastDueSubscription

    /**
     * The reminder is never shown while the past-due popup is open, during external onboarding, or
     * with an intermediate network.
     */
    fun shouldShowPastDueReminderPopup(): Boolean {
        val lastReminderTimestamp = Network.current().lastPastDueReminderTimestamp
        val isCurrentScreenPastDuePopup = FragmentNavigator.getCurrentFragment() is PastDuePopup

        return when {
            isCurrentScreenPastDuePopup || ExternalOnboarding.isActive || AppSession.hasIntermediateNetwork -> false

            // A negative timestamp skips the throttle, leaving only the past-due check.
            lastReminderTimestamp < 0L -> { hasPastDueSubscription() }

            else -> {
                // The seconds since the last reminder, measured against server time, must exceed
                // AppConfig.pastDueReminderThrottle. Example: with a throttle of 3600 and the last
                // reminder 4000 seconds ago, a past-due user sees it.
                hasPastDueSubscription()
                        && TimeKeeper.getDateDiff(
                    lastReminderTimestamp,
                    TimeKeeper.getInstance().serverTimeMillis,
                    TimeUnit.SECONDS) >
                    AppConfig.pastDueReminderThrottle
            }
        }
    }

    fun getGreetingPopupUrl(): String = userData.greetingPopupUrl

    val greetingPopupDelay: Long get() = userData.greetingPopupDelay

    @get:JvmName(name = "hasPendingGreeting")
    val hasPendingGreeting: Boolean get() = userData.greetingPopupUrl.isNotEmpty()

    /**
     * Empty UserData makes the user invalid, and refreshDerivedData then returns early.
     */
    @get:JvmName(name = "isValid")
    val isValid: Boolean get() = !userData.isEmpty()

    /**
     * An overflowing payload triggers a full refresh, and onComplete runs after that refresh
     * succeeds. Otherwise each non-null list replaces both the saved field and its cache, null
     * lists leave both unchanged, and onComplete runs right after.
     */
    fun updateFromRealtime(payload: UserUpdatedData, onComplete: () -> Unit) {
        if (payload.hasOverflow) {
            refresh(MNAction { onComplete() }, MNConsumer<CommandError> { })
            return
        }

        payload.apply {
            mutedSpaceConversationIds?.let { ids ->
                userData.mutedSpaceChatConversationIds = ids
                trackedIDs[TrackedIDType.MUTED_SPACE_CHAT_CONVERSATIONS] =
                    LongArraySet.newLongArraySet(ids.toLongArray())
            }
            notificationDisabledSpaceIds?.let { ids ->
                userData.notificationDisabledSpaceIds = ids
                trackedIDs[TrackedIDType.NOTIFICATION_DISABLED_SPACE_IDS] =
                    LongArraySet.newLongArraySet(ids.toLongArray())
            }

            commentedPostIds?.let { ids ->
                userData.commentedPostIds = ids
                trackedIDs[TrackedIDType.POST_COMMENT] =
                    LongArraySet.newLongArraySet(ids.toLongArray())
            }
            cheeredPostIds?.let { ids ->
                userData.cheeredPostIds = ids
                trackedIDs[TrackedIDType.POST_CHEER] =
                    LongArraySet.newLongArraySet(ids.toLongArray())
            }
            repliedCommentIds?.let { ids ->
                userData.repliedCommentIds = ids
                trackedIDs[TrackedIDType.COMMENT_REPLY] =
                    LongArraySet.newLongArraySet(ids.toLongArray())
            }
            cheeredCommentIds?.let { ids ->
                userData.cheeredCommentIds = ids
                trackedIDs[TrackedIDType.COMMENT_CHEER] =
                    LongArraySet.newLongArraySet(ids.toLongArray())
            }
            // The trackedPolls cache is rebuilt from the new answers, as refreshDerivedData does.
            answeredPostIds?.let { ids ->
                userData.answeredPostIds = ids
                trackedPolls.clear()
                for (pollData in ids) trackedPolls.put(pollData.postId, pollData)
            }

            // The RSVP maps are copied into mutable maps, so markRsvpStatus can write into them.
            rsvpsByEventIds?.let { map ->
                userData.rsvpsMap = map.toMutableMap()
            }
            rsvpsByInstanceIds?.let { map ->
                userData.rsvpsInstanceMap = map.toMutableMap()
            }
        }

        onComplete.invoke()
    }

    /**
     * String-typed variants: "Network" uses the network-wide role, "SolmeBex" uses the space sets,
     * and any other type string gives false.
     */
    fun isHostOrModeratorOf(spaceId: Long, spaceType: String): Boolean {
        return isHostOf(spaceId, spaceType) || isModeratorOf(spaceId, spaceType)
    }

    fun isHostOf(spaceId: Long, spaceType: String): Boolean {
        return when (spaceType) {
            "Network" -> isHost
            "SolmeBex" -> isSolmeBexHost(spaceId)
            else -> false
        }
    }

    fun isModeratorOf(spaceId: Long, spaceType: String): Boolean {
        return when (spaceType) {
            "Network" -> isModerator()
            "SolmeBex" -> isSolmeBexModerator(spaceId)
            else -> false
        }
    }

    fun isMemberOf(spaceId: Long, spaceType: String): Boolean {
        return when (spaceType) {
            "Network" -> isMember
            "SolmeBex" -> isSolmeBexMember(spaceId)
            else -> false
        }
    }

    fun isSolmeBexMember(spaceId: Long): Boolean {
        return trackedIDs[TrackedIDType.FLEX_SPACE_MEMBER]?.contains(spaceId) ?: false
    }

    fun isSolmeBexModerator(spaceId: Long): Boolean {
        return trackedIDs[TrackedIDType.FLEX_SPACE_MODERATOR]?.contains(spaceId) ?: false
    }

    fun isSolmeBexHost(spaceId: Long): Boolean {
        return trackedIDs[TrackedIDType.FLEX_SPACE_HOST]?.contains(spaceId) ?: false
    }

    fun isSolmeBexHostOrModerator(spaceId: Long): Boolean {
        return isSolmeBexHost(spaceId) || isSolmeBexModerator(spaceId)
    }

    /**
     * A null member becomes id -1, an id that toggleMemberFollow never adds.
     */
    fun hasFollowedMember(member: MemberData?): Boolean {
        return hasFollowedMember(member?.id ?: -1L)
    }

    fun hasFollowedMember(memberId: Long): Boolean {
        // The user never counts as following themselves.
        if (userData.id == memberId) return false

        return trackedIDs[TrackedIDType.MEMBER_FOLLOW]?.contains(memberId) ?: false
    }

    /**
     * A user with no referrer gets an empty PersonThinData instead of null.
     */
    val referredBy: PersonThinData get() = userData.referredByUser ?: PersonThinData()

    val createdAt: String get() = userData.createdAt

    val updatedAt: String get() = userData.updatedAt

    fun getSsoProfileUrl(): String = userData.ssoProfileUrl

    val syncCalendarLink: String get() = userData.syncCalendarLink

    val syncMyCalendarLink: String get() = userData.syncMyCalendarLink

    /**
     * Derived from the colored avatar URL on each read.
     */
    val greyscaleAvatarUrl: String get() = ImgUtil.generateGreyScaleImagePath(userData.avatarUrl)

    val customLandingSpaceId: Long? get() = userData.customLandingSpaceId

    /**
     * empty() gives an invalid user whose derived data is skipped, from() wraps loaded data, and
     * hasCurrent and current read the session.
     */
    companion object {
        @JvmStatic
        fun empty(): User {
            return User(UserData())
        }

        @JvmStatic
        fun from(userData: UserData): User {
            return User(userData)
        }

        @JvmStatic
        fun hasCurrent(): Boolean {
            return AppSession.hasCurrentUser
        }

        @JvmStatic
        fun current(): User {
            return AppSession.currentUser
        }
    }

    /**
     * Returns true at the first content type the space allows, and unknown type strings are
     * skipped. Events and articles also need a creation link on the space.
     */
    fun canCreate(space: OwnableSpace, vararg contentTypes: String): Boolean {
        for(contentType in contentTypes) {
            when (contentType) {
                "Content:Events" -> if (space.hasEventCreationLink() && space.canCreate("event")) { return true }
                "Content:Posts" -> if (space.canCreate("tip")) { return true }
                "Content::Questions" -> if (space.canCreate("poll")) { return true }
                "Content::Articles" -> if (space.hasArticleCreationLink() && space.canCreate(
                        "article"
                    )
                ) { return true }
            }
        }

        return false
    }

    /**
     * A post type counts only when the tag allows it and the user is a member of the tag's space.
     */
    @SuppressLint("WrongConstant")
    fun canCreate(tag: Tag, vararg postTypes: String): Boolean {
        for (postType in postTypes) {
            if(tag.canCreatePost(postType) && isMemberOf(tag.id, tag.toSpaceType())) {
                return true
            }
        }
        return false
    }

}

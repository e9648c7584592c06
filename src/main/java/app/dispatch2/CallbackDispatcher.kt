/*
 * Routes a pair of untyped payloads to one fixed action, chosen by the integer type given at
 * construction, so one Serializable class can stand in for many two-argument callbacks. accept
 * first casts each payload to the class its branch expects, then acts on it. The actions include
 * launching a browser or handling a URL, and refreshing conversations, notifications, live events
 * and the feed. Others fill a link editor, open a profile or show a chooser dialog. The only state
 * is type, so one instance can be reused for any number of calls, and a payload of the wrong class
 * makes its cast throw before the branch acts.
 */
package app.dispatch2

import android.annotation.SuppressLint
import app.about.CallbackConsumer
import app.callbacks4.ClearConversationsJob
import app.callbacks4.FetchConversationsJob
import app.callbacks4.FetchFeedJob
import app.actions3.ErrorConsumer
import app.results.ResultHandler
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.feed.components.TagModel
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.CustomTextView
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

/**
 * Shared bi-consumer callback; [type] selects which handler runs.
 */
@SuppressLint("CheckResult")
class CallbackDispatcher(val type: Int) : MNBiConsumer<Any?, Any?>, Serializable {
    /**
     * Payloads are read by position. Casts to nullable types accept null, while casts to non-null
     * types such as MNAction, String, Int or LinkInfo throw on null. Generic casts like
     * MNConsumer<CommandError> check only the raw MNConsumer class, so a wrong element type shows
     * up only when the consumer is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(pPayload0: Any?, pPayload1: Any?) {
        when (type) {
            16 -> {
                val status        = pPayload0 as InternalOnboardingResultStatus?
                val error         = pPayload1 as CommandError?
            }
            26 -> {
                val model = pPayload0 as ToastModel?
                val url   = pPayload1 as String
                // The url is cast to non-null String, so a null second payload throws before the
                // browser is launched.
                AppUtil.launchBrowser(url)
            }
            1 -> {
                val onSuccess = pPayload0 as MNAction
                val onFailure = pPayload1 as MNConsumer<CommandError>
                // Conversations are cleared synchronously before the coroutine starts, so the
                // cache is already empty when ClearConversationsJob is created with the caller's
                // callbacks.
                Conversations.clear()

                MBApplication.scope.launch {
                    ClearConversationsJob(onSuccess, onFailure)
                }
            }
            2 -> {
                val onSuccess = pPayload0 as MNAction
                val onFailure = pPayload1 as MNConsumer<CommandError>

                // Clearing first makes refresh start from an empty notification set; the caller's
                // success and failure callbacks go straight to refresh, together with the main
                // activity.
                NotificationManager.clear()
                NotificationManager.refresh(MBApplication.mainActivity, onSuccess, onFailure)
            }
            3 -> {
                val onSuccess = pPayload0 as MNAction
                val onFailure = pPayload1 as MNConsumer<CommandError?>

                // The event feature is looked up on the current network at call time, so a network
                // change between calls changes which service is asked.
                val service = Network.current().eventFeature
                service.checkForLiveEvents(true, onSuccess, onFailure)
            }
            // Starts a refresh of conversations, notifications, live events and feed. Of the
            // caller's two callbacks, only onSuccess is passed on, and it goes to the feed job.
            4 -> {
                val onSuccess = pPayload0 as MNAction
                val onFailure = pPayload1 as MNConsumer<CommandError>

                Timber.d("Fetching Conversations (Background)...")
                Conversations.clear()

                MBApplication.scope.launch {
                    FetchConversationsJob()
                }

                Timber.d("Fetching Notifications (Background)")
                NotificationManager.clear()
                // Notification results go to BackActionCallback(3) and ErrorConsumer(16) rather
                // than to the caller's callbacks.
                NotificationManager.refresh(MBApplication.mainActivity,
                                            BackActionCallback(3),
                                            ErrorConsumer(16))

                // Live events are checked only when the current network has FeatureFlag.EVENTS
                // enabled, and this call passes no callbacks.
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.EVENTS)) {
                    Timber.d("Checking for Live Events (Background)")
                    Network.current().eventFeature.checkForLiveEvents(true)
                }

                Timber.d("Fetching Feed (Blocking)")
                MBApplication.scope.launch {
                    // The feed job is the only step that receives the caller's onSuccess.
                    FetchFeedJob(onSuccess)
                }
            }
            25 -> {
                val position          = pPayload0 as Int
                val linkEditComponent = pPayload1 as LinkEditComponent
                // For example, position 2 picks the third entry of the current user's
                // personalLinks. A null list throws at !!, and a position outside 0 until size
                // throws at indexing. The model must be a LinkEditModel for the assignment below.
                val hubAppLinkState   = User.current().personalLinks!![position]
                (linkEditComponent.model as LinkEditModel).resolvedLink = hubAppLinkState
            }
            17 -> {
                val editComponent = pPayload0 as LegacyEditComponent?
                val tag           = pPayload1 as String?
            }
            18 -> {
                val editComponent = pPayload0 as LegacyEditComponent?
                val tag           = pPayload1 as String?
            }
            19 -> {
                val editComponent = pPayload0 as LegacyEditComponent?
                val tag           = pPayload1 as String?
            }
            20 -> {
                val editComponent = pPayload0 as LegacyEditComponent?
                val tag           = pPayload1 as String?
            }
            21 -> {
                val editComponent = pPayload0 as LegacyEditComponent?
                val tag           = pPayload1 as String?
            }
            22 -> {
                val editComponent = pPayload0 as LegacyEditComponent?
                val tag           = pPayload1 as String?
            }
            23 -> {
                val editComponent = pPayload0 as LegacyEditComponent?
                val tag           = pPayload1 as String?
            }
            24 -> {
                val editComponent = pPayload0 as LegacyEditComponent?
                val tag           = pPayload1 as String?
            }
            // Types 5, 7, 9, 10 and 11 share this body. A profile fragment is created and shown
            // only when the avatar, its person and the id are all non-null; any null in that chain
            // does nothing.
            7 -> {
                val component = pPayload0 as AvatarBarModel?
                val reference = pPayload1 as Avatar?
                reference?.person?.id?.let { ProfileFragment.createForUser(it).show() }
            }
            5 -> {
                val component = pPayload0 as AvatarBarModel?
                val reference = pPayload1 as Avatar?
                reference?.person?.id?.let { ProfileFragment.createForUser(it).show() }
            }
            // Types 6, 8 and 13 all show the image chooser but wrap the caller's callback
            // differently: type 6 in CallbackConsumer(6), type 8 in CallbackConsumer(7) and type
            // 13 in ResultHandler(6).
            6 -> {
                val component = pPayload0 as ComposerBarModel?
                val callback  = pPayload1 as MNConsumer<Any?>
                Timber.d("Image Attachment Button Clicked...")
                DialogUtil.showImageChooserDialog(CallbackConsumer(6, callback))
            }
            10 -> {
                val component = pPayload0 as AvatarBarModel?
                val reference = pPayload1 as Avatar?
                reference?.person?.id?.let { ProfileFragment.createForUser(it).show() }
            }
            8 -> {
                val component = pPayload0 as ComposerBarModel?
                val callback  = pPayload1 as MNConsumer<Any?>
                Timber.d("Image Attachment Button Clicked...")
                DialogUtil.showImageChooserDialog(CallbackConsumer(7, callback))
            }
            9 -> {
                val component = pPayload0 as AvatarBarModel?
                val reference = pPayload1 as Avatar?
                reference?.person?.id?.let { ProfileFragment.createForUser(it).show() }
            }
            11 -> {
                val component = pPayload0 as AvatarBarModel?
                val reference = pPayload1 as Avatar?
                reference?.person?.id?.let { ProfileFragment.createForUser(it).show() }
            }
            12 -> {
                val linkable  = pPayload0 as TextComponent?
                val linkInfo  = pPayload1 as LinkInfo
                if (linkInfo.isHashtagDeeplink()) {
                    // The analytics event is sent only for hashtag deeplinks and before the URL is
                    // handled; every link, hashtag or not, is then passed to UrlUtil.handleUrl.
                    LegacyAnalytics.sendEvent("click hashtag", "click", "hashtag", "quick_post")
                }
                UrlUtil.handleUrl(linkInfo.url)
            }
            13 -> {
                val attachComponent  = pPayload0 as ComposerBarModel?
                val addAttachmentCallback = pPayload1 as MNConsumer<Any?>
                Timber.d("Image Attachment Button Clicked...")
                DialogUtil.showImageChooserDialog(ResultHandler(6, addAttachmentCallback))
            }
            14 -> {
                val attachComponent  = pPayload0 as ComposerBarModel?
                val addAttachmentCallback = pPayload1 as MNConsumer<Any?>
                DialogUtil.showMediaChooserDialog(arrayOf("*/*"),
                                                  ResultHandler(5, addAttachmentCallback))
            }
            15 -> {
                val linkable = pPayload0 as TagModel
                val tag      = pPayload1 as Tag
            }
            0 -> {
                // Nothing to do for this type.
            }
            else -> {
                (pPayload0 as CustomTextView?).apply {
                    (pPayload1 as LinkInfo?).let {
                        // Any type not matched above, for example 27 or -1, lands here. The first
                        // payload must be null or a CustomTextView, or its cast throws. The
                        // LinkInfo cast accepts null but !! then throws, so the second payload
                        // must be present. The URL is handled with both flags true and the
                        // consumer from RxUtil.getEmptyConsumer().
                        UrlUtil.handleUrl(it!!.url, true, true, RxUtil.getEmptyConsumer())
                    }
                }
            }
        }
    }
}

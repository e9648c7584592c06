/*
 * Dispatches on the integer kind to one of many unrelated actions over two untyped values, so one
 * () -> Any? class can serve as many different callbacks. invoke handles kinds 7, 11 and 24, which
 * build and return an object (shared preferences, a device type, a HighlightedHashtags). It hands
 * every other kind to runAction, which works on chat conversations, Compose state, the drawer side
 * effect, live-broadcast speakers, notifications and onboarding screens. No state is kept between
 * calls: each call reads only first, second and kind, and what first and second must be depends on
 * kind.
 */
package app.ui.async

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.datadog.android.core.internal.system.BuildSdkVersionProvider
import com.datadog.android.core.internal.system.DefaultAndroidInfoProvider
import com.datadog.android.v2.core.internal.data.upload.DataUploadRunnable
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ChatMessageReplyData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.ChatRefreshErrorLambda
import com.syrino.android.features.chat.fragments.ChatRefreshStateLambda
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.drawer.pages.SideEffect
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderModel
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalNetworkCreationPrimeStrategy
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.util.concurrent.CountDownLatch
import app.callbacks4.DialogCloseListener

// Runs one of several small actions, picked by [kind], on the two captured values.
class ChatRunnable(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Kinds 7, 11 and 24 return a value; every other kind runs runAction and returns Unit. A
     * first or second value of the wrong type for the kind throws ClassCastException.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Kinds 0-4, 6, 8-10 and 13 were Compose, DataStore, lifecycle, navigation and Play Core code merged here by the shrinker; those libraries run their own copies (README).
            // MODE_PRIVATE limits the preferences file to this app.
            7 -> (first as Context).getSharedPreferences(second as String, Context.MODE_PRIVATE)
            // Returns the device type that DefaultAndroidInfoProvider derives from the context and
            // the SDK version provider.
            11 -> DefaultAndroidInfoProvider.resolveDeviceType(
                first as Context,
                second as BuildSdkVersionProvider,
            )
            24 -> {
                // The page size comes from AppConfig, and the space id is set inside also, so the
                // returned object already points at the model's space.
                HighlightedHashtags(
                    PagePaginator(AppConfig.highlightedHashtagPageSize),
                    first as GetHighlightedHashtagsUseCase,
                ).also {
                    val model = second as HashtabModel
                    it.spaceId = model.space.id
                }
            }
            else -> {
                runAction()
                // Action kinds yield Unit from invoke rather than any value from runAction.
                Unit
            }
        }
    }

    /**
     * Performs the side-effect kinds. invoke calls it for every kind except 7, 11 and 24. Any kind
     * without its own branch, including 0-4, 6, 8-10, 13 and any value below 0 or above 28, lands
     * in the final else branch.
     */
    fun runAction() {
        when (kind) {
            5 -> {
                val mutableIntState = first as MutableIntState
                // Advances the index by one and wraps at the array length: with 3 items, 2 becomes
                // 0. An empty array makes the modulo divide by zero and throw ArithmeticException.
                mutableIntState.intValue = (mutableIntState.intValue + 1) % (second as Array<*>).size
            }
            // The latch is counted down only after increaseInterval returns, so a thread waiting
            // on it sees the new interval; if increaseInterval throws, the latch is not counted
            // down.
            12 -> ((first as DataUploadRunnable).increaseInterval()).also { (second as CountDownLatch).countDown() }
            14 -> MNCallback.safeInvoke(first as MNConsumer<PresenceData>, second as PresenceData)
            15 -> (first as (View) -> Any?).invoke(second as View)
            16 -> (first as (BadgeListItemModel) -> Any?).invoke(second as BadgeListItemModel)
            17 -> {
                val conversation = first as Conversation
                // Only thread conversations count the new message as a reply, and the count rises
                // by one before the payload is applied.
                if (conversation.isThread) {
                    conversation.messageData.replyCount++
                }
                // The message goes into the list only when realtime updates are on; the
                // conversation data is updated from the payload either way.
                if (conversation.hasRealtimeUpdateEnabled) {
                    conversation.addOrUpdate((second as ChatMessagePayload).getMessage(), true)
                }
                val payload = second as ChatMessagePayload
                conversation.data.updateFromRealtime(payload)
                val fragmentNavigator = FragmentNavigator
                // The chat toast is shown only while the main fragment is on screen, and a null
                // main fragment skips it.
                if (fragmentNavigator.isMainFragmentShowing()) {
                    fragmentNavigator.getMainFragment()?.handleShowChatToast(conversation)
                }
                // The message handler runs after the list and data are updated, and the
                // data-updated handler runs last.
                conversation.onMessageEventHandler?.accept(payload)
                MNCallback.safeInvoke(conversation.onDataUpdatedHandler)
            }
            18 -> {
                val conversation = first as Conversation
                val chatRemovedData = second as ChatRemovedData
                // The removed-message handler is called before remove runs, while the message is
                // still in the conversation.
                conversation.onRemovedMessageEventHandler?.accept(chatRemovedData.id)
                conversation.remove(chatRemovedData.id)
                MNCallback.safeInvoke(conversation.onDataUpdatedHandler)
            }
            19 -> {
                val data = first as ChatMessageReplyData
                // The global conversations store is updated even when no parent is found in this
                // conversation.
                Conversations.updateRepliesFromRealtime(data)
                val conversation = second as Conversation
                val conversationList = conversation.messageList
                var parent: Conversation? = null
                val iterator = conversationList.iterator()
                // Linear search for the first item whose message id equals parentChatId; it stops
                // there, so later items with the same id are left unchanged.
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    val item = iterator.next() as Conversation
                    if (data.parentChatId == item.messageData.id) {
                        parent = item
                        break
                    }
                }
                // With no match the conversation is unchanged; otherwise reply count, last reply
                // time and participants are copied from the realtime data and the parent message
                // is re-added.
                if (parent != null) {
                    parent.messageData.replyCount = data.replyCount
                    parent.messageData.lastReplyAt = data.lastReplyAt
                    parent.messageData.participants = data.participants
                    conversation.addOrUpdate(parent.messageData)
                }
            }
            20 -> MNCallback.safeInvoke(
                (first as Conversation).onTypingEventHandler,
                second as TypingEventData,
            )
            21 -> (first as (QuickCreateItemType) -> Any?).invoke(second as QuickCreateItemType)
            22 -> {
                // A null side effect resets the drawer's side effect; a non-null one replaces the
                // current value.
                val sideEffect = first as SideEffect?
                if (sideEffect != null) {
                    val navigationDrawerViewModel = second as NavigationDrawerViewModel
                    val mutableStateFlow = navigationDrawerViewModel.sideEffectFlow
                    // Swap in the new side effect atomically
                    do {
                        // compareAndSet fails if another writer changed the value after this read,
                        // so the loop reads again until this side effect is stored.
                        val current = mutableStateFlow.value
                    } while (!mutableStateFlow.compareAndSet(current, sideEffect))
                } else {
                    (second as NavigationDrawerViewModel).resetSideEffect()
                }
            }
            23 -> {
                val solmeBexFragment = first as SolmeBexFragment
                // The header model must be a SpaceHeaderModel, or the cast throws
                // ClassCastException; markDirty runs only after the new live space is set.
                val uiModel = solmeBexFragment.spaceHeaderComponent.getModel()
                val liveSpace = second as LiveSpace
                (uiModel as SpaceHeaderModel).onlineLiveSpace = liveSpace
                uiModel.markDirty()
            }
            25 -> {
                val activeSpeakerAdapter = (first as LiveBroadcastFragment).speakerAdapter
                // Without a speaker adapter the speaking-state update is skipped.
                if (activeSpeakerAdapter != null) {
                    activeSpeakerAdapter.updateSpeakingState((second as AttendeeInfo).attendeeId)
                }
            }
            26 -> {
                val mutableState = second as MutableState<Boolean>
                // The state is set to true before the refresh starts, and the success and error
                // lambdas both receive this same state object with the value 1.
                mutableState.value = true
                NotificationManager.refresh(
                    first as NotificationFragment,
                    ChatRefreshStateLambda(mutableState, 1),
                    ChatRefreshErrorLambda(mutableState, 1),
                )
            }
            27 -> {
                val externalSignUpFragmentModel = first as ExternalSignUpFragmentModel
                externalSignUpFragmentModel.lastCheckedPassword =
                    externalSignUpFragmentModel.passwordModel.inputText.get(second as SubscriptionHandler)
                // The password read through the subscription handler is stored as
                // lastCheckedPassword before the strength check runs with an empty callback.
                externalSignUpFragmentModel.checkPasswordStrength { }
            }
            28 -> {
                val externalProfilePhotoFragmentModel = first as ExternalProfilePhotoFragmentModel
                val strategy = externalProfilePhotoFragmentModel.strategy
                // A network-creation prime strategy routes the click to createNetworkClickHandler;
                // any other strategy, null included, uses defaultClickHandler.
                val acceptThrows = if (strategy is ExternalNetworkCreationPrimeStrategy) {
                    externalProfilePhotoFragmentModel.createNetworkClickHandler
                } else {
                    externalProfilePhotoFragmentModel.defaultClickHandler
                }
                acceptThrows.acceptThrows(second as ButtonModel)
            }
            else -> {
                val externalProfilePhotoFragmentModel = first as ExternalProfilePhotoFragmentModel
                // The flag is true for every strategy that is not
                // ExternalNetworkCreationPrimeStrategy, null included.
                val isPrimaryNetworkPrimeStrategy = externalProfilePhotoFragmentModel.strategy !is ExternalNetworkCreationPrimeStrategy
                externalProfilePhotoFragmentModel.launchProfilePhotoCamera(
                    isPrimaryNetworkPrimeStrategy,
                    DialogCloseListener(
                        externalProfilePhotoFragmentModel,
                        second as StackedAvatarModel,
                        4,
                    ),
                )
            }
        }
    }
}

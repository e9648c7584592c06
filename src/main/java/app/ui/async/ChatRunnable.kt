package app.ui.async

import android.content.Context
import android.view.View
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.IdentityArraySet
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds
import androidx.compose.ui.platform.n2_2
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.core.view.ViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.s_2
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import appupdate.InstallStateListener
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.datadog.android.core.internal.system.BuildSdkVersionProvider
import com.datadog.android.core.internal.system.DefaultAndroidInfoProvider
import com.datadog.android.v2.core.internal.data.upload.DataUploadRunnable
import com.google.android.play.core.appupdate.AppUpdateManager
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
import drawing.DrawBlockHolder
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.callbacks4.DialogCloseListener

// Runs one of several small actions, picked by [kind], on the two captured values.
class ChatRunnable(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Kind 8 resolves the file through the preferences variant and any other kind through the
     * plain DataStore one. The second value must be the matching delegate type, or the cast throws
     * ClassCastException.
     */
    fun createDataStoreFile(): File {
        val context = first as Context
        return if (kind == 8) {
            androidx.datastore.preferences.PreferenceDataStoreFile.preferencesDataStoreFile(
                context,
                (second as androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate).a,
            )
        } else {
            androidx.datastore.DataStoreFile.dataStoreFile(
                context,
                (second as androidx.datastore.DataStoreSingletonDelegate).a,
            )
        }
    }

    /**
     * Kinds 6, 7, 8, 11 and 24 return a value; every other kind runs runAction and returns Unit. A
     * first or second value of the wrong type for the kind throws ClassCastException.
     */
    override fun invoke(): Any? {
        return when (kind) {
            6 -> createDataStoreFile()
            // MODE_PRIVATE limits the preferences file to this app.
            7 -> (first as Context).getSharedPreferences(second as String, Context.MODE_PRIVATE)
            8 -> createDataStoreFile()
            11 -> DefaultAndroidInfoProvider.resolveDeviceType(
                first as Context,
                second as BuildSdkVersionProvider,
            )
            // The space id is set before the instance is returned, so the caller gets it already
            // bound to the model's space.
            24 -> {
                HighlightedHashtags(
                    PagePaginator(AppConfig.highlightedHashtagPageSize),
                    first as GetHighlightedHashtagsUseCase,
                ).also {
                    val model = second as HashtabModel
                    it.setSpaceId(model.space.getId())
                }
            }
            else -> {
                runAction()
                Unit
            }
        }
    }

    /**
     * Any kind without its own branch falls through to the final else, which expects an
     * ExternalProfilePhotoFragmentModel.
     */
    fun runAction() {
        when (kind) {
            0 -> {
                val set = first as IdentityArraySet<Any>
                val controlledComposition = second as ControlledComposition
                val array = set.values
                // Only the first size entries are read, and the !! requires each of them to be
                // non-null.
                var i = 0
                val size = set.size
                while (i < size) {
                    controlledComposition.recordWriteOf(array[i]!!)
                    i++
                }
            }
            1 -> (first as DrawBlockHolder).onBuildDrawCache.invoke(second as CacheDrawScope)
            2 -> (first as NodeCoordinator).drawContainedDrawModifiers(second as Canvas)
            3 -> {
                val androidComposeView = first as AndroidComposeView
                val androidViewsHandler = androidComposeView.androidViewsHandler
                val androidViewHolder = second as AndroidViewHolder
                // The holder leaves the layout first; then both lookup maps drop the pair, and
                // accessibility importance goes back to 0 (auto).
                androidViewsHandler.removeViewInLayout(androidViewHolder)
                // The layout node removed here is the key for the reverse map, so both entries are
                // always removed as a pair.
                val layoutNode = androidComposeView.androidViewsHandler.holderToLayoutNode.remove(androidViewHolder)
                androidComposeView.androidViewsHandler.layoutNodeToHolder.remove(layoutNode)
                ViewCompat.setImportantForAccessibility(androidViewHolder, 0)
            }
            4 -> {
                // Report scroll changes to accessibility, then remember the latest scroll values
                val scrollScope = first as n2_2
                val intOffset = scrollScope.e
                val intOffset2 = scrollScope.f
                val oldValue = scrollScope.c
                val oldValue2 = scrollScope.d
                // The distance is the current value minus the remembered one, e.g. 120 - 100 = 20.
                // It is 0 when either side is missing.
                val distance = if (intOffset != null && oldValue != null) {
                    intOffset.value.invoke().toFloat() - oldValue
                } else {
                    0.0f
                }
                val distance2 = if (intOffset2 != null && oldValue2 != null) {
                    intOffset2.value.invoke().toFloat() - oldValue2
                } else {
                    0.0f
                }
                // Accessibility is updated only when at least one axis moved, but the remembered
                // values below are refreshed either way.
                if (distance != 0.0f || distance2 != 0.0f) {
                    val androidComposeViewAccessibilityDelegateCompat = second as AndroidComposeViewAccessibilityDelegateCompat
                    val intValue = androidComposeViewAccessibilityDelegateCompat.v(scrollScope.a)
                    val semanticsNodeWithAdjustedBounds = androidComposeViewAccessibilityDelegateCompat.h()[androidComposeViewAccessibilityDelegateCompat.l] as SemanticsNodeWithAdjustedBounds?
                    if (semanticsNodeWithAdjustedBounds != null) {
                        // An IllegalStateException is swallowed so the view is still invalidated
                        // and the scroll values are still stored.
                        try {
                            androidComposeViewAccessibilityDelegateCompat.m?.setBoundsInScreen(androidComposeViewAccessibilityDelegateCompat.b(semanticsNodeWithAdjustedBounds))
                        } catch (e: IllegalStateException) {
                        }
                    }
                    androidComposeViewAccessibilityDelegateCompat.view.invalidate()
                    val semanticsNodeWithAdjustedBounds2 = androidComposeViewAccessibilityDelegateCompat.h()[intValue] as SemanticsNodeWithAdjustedBounds?
                    if (semanticsNodeWithAdjustedBounds2 != null) {
                        val layoutNode = semanticsNodeWithAdjustedBounds2.semanticsNode?.layoutNode
                        if (layoutNode != null) {
                            if (intOffset != null) {
                                androidComposeViewAccessibilityDelegateCompat.o[intValue] = intOffset
                            }
                            if (intOffset2 != null) {
                                androidComposeViewAccessibilityDelegateCompat.p[intValue] = intOffset2
                            }
                            androidComposeViewAccessibilityDelegateCompat.r(layoutNode)
                        }
                    }
                }
                // Stored after reporting, so the next call measures from this position. A null
                // offset keeps the old value.
                if (intOffset != null) {
                    scrollScope.c = intOffset.value.invoke().toFloat()
                }
                if (intOffset2 != null) {
                    scrollScope.d = intOffset2.value.invoke().toFloat()
                }
            }
            5 -> {
                val mutableIntState = first as MutableIntState
                // Wraps around: with 3 entries, 2 becomes (2 + 1) % 3 = 0. An empty array throws
                // ArithmeticException.
                mutableIntState.intValue = (mutableIntState.intValue + 1) % (second as Array<*>).size
            }
            9 -> {
                // Dispatchers.Main.immediate skips the redispatch when already on the main thread.
                // In GlobalScope, nothing here cancels the job.
                GlobalScope.launch(
                    Dispatchers.Main.immediate,
                    block = s_2(first as LiveData<*>, second as Observer<*>, null) as suspend CoroutineScope.() -> Unit,
                )
            }
            10 -> (first as DialogNavigator).dismiss(second as NavBackStackEntry)
            // The latch is counted down only after the interval increase, so a waiting thread
            // resumes once it has taken effect.
            12 -> ((first as DataUploadRunnable).increaseInterval()).also { (second as CountDownLatch).countDown() }
            13 -> {
                (first as AppUpdateManager).unregisterListener(second as InstallStateListener)
            }
            14 -> MNCallback.safeInvoke(first as MNConsumer, second as PresenceData)
            15 -> (first as (View) -> Any?).invoke(second as View)
            16 -> (first as (BadgeListItemModel) -> Any?).invoke(second as BadgeListItemModel)
            17 -> {
                val conversation = first as Conversation
                // In a thread, the incoming message counts as a reply before the payload is
                // applied.
                if (conversation.isThread()) {
                    conversation.getMessageData().replyCount++
                }
                // The message list changes only with realtime updates on, but the conversation
                // data is updated from the payload in every case.
                if (conversation.hasRealtimeUpdateEnabled) {
                    conversation.addOrUpdate((second as ChatMessagePayload).getMessage(), true)
                }
                val payload = second as ChatMessagePayload
                conversation.data.updateFromRealtime(payload)
                val fragmentNavigator = FragmentNavigator
                if (fragmentNavigator.isMainFragmentShowing()) {
                    fragmentNavigator.getMainFragment()?.handleShowChatToast(conversation)
                }
                // The handlers run last, after the list and data already reflect the payload.
                conversation.onMessageEventHandler?.accept(payload)
                MNCallback.safeInvoke(conversation.onDataUpdatedHandler)
            }
            18 -> {
                val conversation2 = first as Conversation
                val chatRemovedData = second as ChatRemovedData
                // The handler runs before remove, while the message is still in the conversation.
                conversation2.onRemovedMessageEventHandler?.accept(chatRemovedData.id)
                conversation2.remove(chatRemovedData.id)
                MNCallback.safeInvoke(conversation2.onDataUpdatedHandler)
            }
            19 -> {
                val data = first as ChatMessageReplyData
                Conversations.updateRepliesFromRealtime(data)
                val conversation3 = second as Conversation
                val conversationList = conversation3.getMessageList()
                var conversation: Conversation? = null
                val iterator = conversationList.iterator()
                // Linear search for the first message whose id equals parentChatId. With no match,
                // only the global reply update above applies.
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    val item = iterator.next() as Conversation
                    if (data.parentChatId == item.getMessageData().id) {
                        conversation = item
                        break
                    }
                }
                if (conversation != null) {
                    // The realtime reply count, last reply time and participants are copied over,
                    // then the message is added again.
                    conversation.getMessageData().replyCount = data.replyCount
                    conversation.getMessageData().lastReplyAt = data.lastReplyAt
                    conversation.getMessageData().participants = data.participants
                    Conversation.addMessage(conversation3, conversation.getMessageData())
                }
            }
            20 -> MNCallback.safeInvoke(
                (first as Conversation).onTypingEventHandler,
                second as TypingEventData,
            )
            21 -> (first as (QuickCreateItemType) -> Any?).invoke(second as QuickCreateItemType)
            22 -> {
                // A null side effect resets the state; otherwise the new one replaces whatever
                // value is current.
                val sideEffect = first as SideEffect?
                if (sideEffect != null) {
                    val navigationDrawerViewModel = second as NavigationDrawerViewModel
                    val mutableStateFlow = navigationDrawerViewModel.sideEffectFlow
                    // Swap in the new side effect atomically
                    do {
                        val current = mutableStateFlow.value
                    } while (!mutableStateFlow.compareAndSet(current, sideEffect))
                } else {
                    (second as NavigationDrawerViewModel).resetSideEffect()
                }
            }
            23 -> {
                val solmeBexFragment = first as SolmeBexFragment
                val uiModel = solmeBexFragment.spaceHeaderComponent.getModel()
                val liveSpace = second as LiveSpace
                (uiModel as SpaceHeaderModel).setOnlineLiveSpace(liveSpace)
                uiModel.markDirty()
            }
            25 -> {
                val activeSpeakerAdapter = (first as LiveBroadcastFragment).speakerAdapter
                // Without an adapter the active-speaker change is dropped.
                if (activeSpeakerAdapter != null) {
                    activeSpeakerAdapter.setActiveSpeaker((second as AttendeeInfo).attendeeId)
                }
            }
            26 -> {
                // The flag is set before the refresh starts, and the same state goes to both the
                // success and error callbacks.
                val mutableState = second as MutableState<Boolean>
                mutableState.value = true
                NotificationManager.refresh(
                    first as NotificationFragment,
                    ChatRefreshStateLambda(mutableState, 1),
                    ChatRefreshErrorLambda(mutableState, 1),
                )
            }
            27 -> {
                val externalSignUpFragmentModel = first as ExternalSignUpFragmentModel
                // The current input is saved as the last checked password before the strength
                // check runs.
                externalSignUpFragmentModel.lastCheckedPassword =
                    externalSignUpFragmentModel.getPasswordModel().getInputText().get(second as SubscriptionHandler)
                externalSignUpFragmentModel.checkPasswordStrength(null)
            }
            28 -> {
                val externalProfilePhotoFragmentModel = first as ExternalProfilePhotoFragmentModel
                val strategy = externalProfilePhotoFragmentModel.getStrategy()
                // The click handler is chosen by strategy: the network-creation one for
                // ExternalNetworkCreationPrimeStrategy, the default one otherwise.
                val acceptThrows = if (strategy is ExternalNetworkCreationPrimeStrategy) {
                    externalProfilePhotoFragmentModel.createNetworkClickHandler
                } else {
                    externalProfilePhotoFragmentModel.defaultClickHandler
                }
                acceptThrows.acceptThrows(second as ButtonModel)
            }
            else -> {
                val externalProfilePhotoFragmentModel2 = first as ExternalProfilePhotoFragmentModel
                // True for every strategy except ExternalNetworkCreationPrimeStrategy.
                val isPrimaryNetworkPrimeStrategy = externalProfilePhotoFragmentModel2.getStrategy() !is ExternalNetworkCreationPrimeStrategy
                externalProfilePhotoFragmentModel2.launchProfilePhotoCamera(
                    isPrimaryNetworkPrimeStrategy,
                    DialogCloseListener(
                        externalProfilePhotoFragmentModel2,
                        second as StackedAvatarModel,
                        4,
                    ),
                )
            }
        }
    }
}

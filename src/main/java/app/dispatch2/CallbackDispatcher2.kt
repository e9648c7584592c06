/*
 * Routes each accepted value to one of twenty-nine numbered case bodies chosen by caseId, and
 * sends any other number to a final branch. In every body, target and argument hold state captured
 * when the dispatcher was built, and arg is the value delivered later. Each body casts these three
 * values to the types it expects, so a mismatch surfaces as a ClassCastException only when a value
 * arrives. The bodies feed results into models, navigation, dialogs and chat objects, or forward
 * errors and lists to a captured consumer. Several bodies build further numbered callbacks, such
 * as DebouncedAction, BackActionCallback, HostListConsumer and BundleActionHandler2, whose own
 * case numbers pick what they do later.
 */
package app.dispatch2

import android.content.Intent
import com.syrino.android.R
import app.actions4.SwitchAction
import app.about.HostListConsumer
import app.callbacks4.ActionCallbackWrapper
import app.navigation.callbacks.SpaceAboutConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.features.SolmeBexEventImpl
import com.syrino.android.app.models.spaces.features.NetworkFeedImpl
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.extensions.setAll
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.populators.PostMenuResultHandler
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationArchiveAction
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.ApiResponsePromotionSentBody
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import bundles.BundleActionHandler2
import java.io.Serializable
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import timber.log.Timber

/**
 * Serializable consumer whose [caseId] selects which callback body handles the accepted value,
 * using [target] and [argument] as the captured state.
 */
class CallbackDispatcher2(val target: Any?, val argument: Any?, val caseId: Int)
    : com.syrino.android.app.callbacks.MNConsumer<Any?>, Serializable
{
    // The constructor accepts any target and argument. The casts inside each branch are the only
    // place where the pairing of values with caseId is checked.
    override fun acceptThrows(arg: Any?)
    {
        when (caseId) {
            // If the debouncer is already loading, the value is dropped. Otherwise loading is set
            // and the function receives a DebouncedAction with case 4. That number falls to
            // DebouncedAction's release branch, so the callee decides when the debouncer reopens.
            // If that action never runs, loading stays true and later values are ignored.
            0 -> {
                target as MNDebouncer

                @Suppress("UNCHECKED_CAST")
                argument as Function2<Any?, MNAction, Any?>
                if (!target.loading) {
                    target.loading = true
                    argument.invoke(arg, DebouncedAction(target, 4))
                }
            }
            // This is the synchronous form of case 0: release is called as soon as the function
            // returns, so only re-entrant or overlapping calls are filtered out.
            1 -> {
                target as MNDebouncer

                @Suppress("UNCHECKED_CAST")
                argument as Function1<Any?, Any?>
                if (!target.loading) {
                    target.loading = true
                    argument.invoke(arg)
                    target.release()
                }
            }
            // The email, password, mobile access token and external credentials are all cleared
            // before the Google credential is set. The stored credentials then carry the new
            // Google value rather than an earlier login kind. The captured action runs afterwards.
            2 -> {
                target as ExternalUserCredentials
                argument as MNAction

                arg as String
                Timber.d("Google Authorization Successful")

                target.clearEmail()
                target.clearPassword()
                target.clearMobileUserAccessToken()
                target.clearExternalCredentials()
                target.setGoogleCredential(arg)

                MNCallback.safeInvoke(argument)
            }
            // Joins two values from different moments: the token string captured at creation and
            // the user data delivered now. Both go to the bi-consumer in that order.
            3 -> {
                target as MNBiConsumer<Any?, Any?>

                argument as UserTokenData
                arg as UserData

                MNCallback.safeInvoke(target, argument.tokenString, arg)
            }
            // Writes a debug log entry keyed by the live space's id before the error reaches the
            // captured consumer, so the log entry always comes first.
            4 -> {
                target as LiveSpaceImpl
                argument as MNConsumer<Any?>

                arg as CommandError
                LivestreamDebugLog.toLivestreamDebug(target.id, ApiResponsePromotionSentBody())
                argument.accept(arg)
            }
            // Cases 5 to 7 hand the fetched data, the model and the completion action to the
            // model's own static handler without changing them.
            5 -> {
                target as LiveSpaceImpl
                argument as MNAction
                arg as LiveSpaceData

                LiveSpaceImpl.onLiveSpaceDataFetched(target, argument, arg)
            }
            6 -> {
                target as NetworkImpl
                argument as MNAction
                arg as NetworkData

                NetworkImpl.onNetworkDataFetched(target, argument, arg)
            }
            7 -> {
                target as SegmentImpl
                argument as MNAction
                arg as SegmentData

                SegmentImpl.onSegmentDataFetched(target, argument, arg)
            }
            // The upcoming-event indicator for the parent is updated from the first list item or,
            // failing that, from the fallback instance passed to firstOrElse.
            8 -> {
                target as MNAction
                argument as SolmeBexEventImpl
                arg as ListData<EventInstanceData>

                val model = arg.items.firstOrElse(EventInstanceData())
                if (model != null) {
                    IndicatorsRepository.updateUpcomingEvent(
                        argument.parentId,
                        Event(model.event),
                    )
                }

                // The action runs whether or not the indicator was updated, so callers are
                // notified in both cases.
                target.run()
            }
            // The failure is logged with the parent id, and the same error object is passed on
            // unchanged.
            9 -> {
                target as SolmeBexEventImpl
                argument as MNConsumer<Any?>
                arg as CommandError

                Timber.w("Failed to fetch upcoming Event for Space ${target.parentId}")
                argument.accept(arg)
            }
            // Only the ids of the leading cards, capped by AppConfig.lastSeenFeedIdsCap, are
            // stored. For example, with a cap of 20 and 50 cards, the first 20 ids are kept. The
            // consumer still receives the full list.
            10 -> {
                target as NetworkFeedImpl
                argument as  MNConsumer<Any?>
                arg as List<FeedCard>

                target.remoteTopFeedIds.setAll(arg.take(AppConfig.lastSeenFeedIdsCap).map { it.id })
                argument.accept(arg)
            }
            // A false result finishes the activity. The captured action is queued on
            // FragmentNavigator in either case, so it is added even when the activity closes.
            11 -> {
                target as MainActivity
                argument as MNAction
                arg as Boolean

                if (!arg) {
                    target.finish()
                }
                FragmentNavigator.pendingActions.add(argument)
            }
            // The error itself is not read. Any failure leads to restoring the sticky destination
            // with false and a BackActionCallback of case 22.
            12 -> {
                target as MainContainerFragment
                argument as SubscriptionHandler
                arg as CommandError

                // The captured subscription handler is passed as the first argument.
                target.restoreStickyDestination(argument, false, BackActionCallback(22))
            }
            // The delivered space is stored first, because the course branch reads it back through
            // target.space. Only a SolmeBex with a course fetches supplemental data. There the
            // action is wrapped in ActionCallbackWrapper case 4 instead of running here, and
            // failures go to SpaceAboutConsumer case 2. Every other space runs the action at once.
            13 -> {
                target as SpaceAboutNavigationBuilder
                argument as MNAction

                arg as Space
                target.space = arg
                if (arg is SolmeBex && arg.hasCourse) {
                    var x = ActionCallbackWrapper(4, argument)

                    (target.space as SolmeBex).courseFeature.fetchSupplementalCourseData(
                        MBApplication.getMainActivity(),
                        x,
                        SpaceAboutConsumer(target, 2)
                    )
                } else {
                    argument.run()
                }
            }
            // The invite data is stored on the deep-link context before the action runs, so the
            // action sees it.
            14 -> {
                target as DeepLinkContext
                argument as MNAction?

                arg as InviteData
                target.inviteData = arg
                MNCallback.safeInvoke(argument)
            }
            // The invite token is cleared before the error is forwarded, so the consumer never
            // sees a context that still holds the failed token.
            15 -> {
                target as DeepLinkContext
                argument as MNConsumer<Any?>?

                arg as CommandError
                target.clearInviteToken()
                MNCallback.safeInvoke(argument, arg)
            }
            // The share card opens in the subscription handler's view context with the delivered
            // referral link, and only then is success signalled on the deep-link context.
            16 -> {
                target as SubscriptionHandler
                argument as DeepLinkContext

                arg as ReferralLinkData
                AppUtil.launchShareCard(target.getViewContext(), arg.referralLink)
                argument.signalSuccess()
            }
            // The loading dialog closes in both outcomes. A true value ends the call there. A
            // false value passes the captured throwable, not a new one, to the consumer.
            17 -> {
                target as MNConsumer<Any?>
                argument as Throwable

                arg as Boolean
                LoadingDialog.close()
                if (arg) {
                    return
                }
                MNCallback.safeInvoke(target, argument)
            }
            // Segments with fewer members than the captured minimum are removed, and a null
            // minimum counts as 0, which keeps them all. For example, a minimum of 3 with segments
            // of 2, 3 and 5 members keeps the last two.
            18 -> {
                target as MNConsumer<Any?>
                argument as Int?

                arg as ListData<GeneratedSegmentData>
                val itemsWithMinimum = arg.items.filter { it.members.size >= (argument ?: 0) }

                // The filtered list replaces items on the delivered ListData itself, and that same
                // object goes to the consumer.
                arg.items = itemsWithMinimum
                target.accept(arg)
            }
            // Cases 19 to 21 pass the model, the consumer and the delivered value to static
            // handlers on the model types.
            19 -> {
                target as VideoSource
                argument as MNConsumer<CommandError>

                arg as CommandError
                VideoSource.onStreamingUriFailed(target, argument, arg)
            }
            20 -> {
                target as LiveSpacePresence
                argument as MNConsumer<Any?>

                LiveSpacePresence.onPresenceLoaded(target, argument, arg as List<*>)
            }
            21 -> {
                target as MemberPresence
                argument as MNConsumer<Any?>

                MemberPresence.onPresenceLoaded(target, argument, arg as ListData<*>)
            }
            // Here arg is the consumer rather than a result. Members of the fragment's space are
            // requested with the values 1 and 10 and the optional query options. Two
            // HostListConsumer instances, with cases 0 and 1, both wrap that consumer.
            22 -> {
                target as AboutSolmeBexFragment
                argument as MemberQueryOptions?
                arg as MNConsumer<Any?>

                NetworkPresenter.getSpaceAllMembers(
                    target,
                    target.space.id,
                    1,
                    10,
                    argument,
                    null,
                    null,
                    HostListConsumer(target, arg, 0),
                    HostListConsumer(target, arg, 1)
                )
            }
            // A confirmation dialog appears only when a bundle is already selected and this plan's
            // id differs from the stored plan's id. Cancel maps to BundleActionHandler2 case 1,
            // and confirm maps to SwitchAction case 6 with the bundle and plan.
            23 -> {
                target as PlanData
                argument as DiscoveryCardAdapter.BundleViewHolder

                arg as BundleData

                Timber.d("Buy Button Clicked")
                if (ExternalOnboarding.userCredentials.isBundleSelected && target.id != ExternalOnboarding.userCredentials.plan.id) {
                    DialogUtil.showInfo(
                        R.string.new_plan_selection_restart_membership,
                        leftGutter = ActionWithTitle(R.string.cancel, BundleActionHandler2(argument, 1)),
                        rightGutter = ActionWithTitle(R.string.confirm, SwitchAction(argument, arg, 6, target))
                    )
                } else {
                    // With no bundle selected, or with the same plan, the purchase flow starts
                    // directly with BundleActionHandler2 case 2.
                    argument.startPurchaseFlow(arg, target, BundleActionHandler2(argument, 2))
                }
            }
            // The delivered Intent is not used. The view holder is refreshed with the bundle
            // captured at creation.
            24 -> {
                target as DiscoveryCardAdapter.BundleViewHolder
                argument as BundleData
                arg as Intent

                target.refreshModel(argument)
            }
            // Cases 25 and 26 forward to static handlers on PostMenuResultHandler and
            // Conversation.
            25 -> {
                target as PostMenuResultHandler
                argument as PostCard
                arg as MoreMenuResult

                PostMenuResultHandler.onMoreMenuResult(target, argument, arg)
            }
            26 -> {
                target as Conversation
                argument as MNConsumer<Any?>
                arg as ConversationData

                Conversation.applyConversationUpdate(target, argument, arg)
            }
            // A new payload is built that keeps isNewMessage from the captured payload but carries
            // the newly delivered message data.
            27 -> {
                target as MNConsumer<Any?>
                argument as ChatMessagePayload
                arg as ChatMessageData
                target.accept(
                    ChatMessagePayload(
                        isNewMessage = argument.isNewMessage,
                        chatMessageData = arg
                    )
                )
            }
            // The conversation is created with fresh service-backed use cases and gets the
            // captured go-to-message data. It is registered with Conversations before the consumer
            // receives it, so it is already in the registry when the consumer runs.
            28 -> {
                target as Conversation.GoToMessageData
                argument as MNConsumer<Any?>

                arg as ConversationData
                val conversation = Conversation.create(
                    conversation = arg,
                    getMessagesUseCase = GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                    getConversationStarterUseCase = GetConversationStarterUseCaseImpl(
                        ConversationStarterServiceImpl()
                    )
                )
                conversation.goToMessageData = target
                Conversations.registerConversation(conversation)
                argument.accept(conversation)
            }
            else -> {
                // Every caseId without its own branch lands here, with arg treated as a menu
                // command string.
                target as BaseConversationDetailFragment
                argument as TitleComponent
                arg as String

                // MUTE toggles mute with DispatchAction case 17, BLOCK only navigates back, and
                // ARCHIVE archives with ConversationArchiveAction case 2. Any other string does
                // nothing.
                when (arg) {
                    "MUTE" ->
                        target.conversation.toggleMute(
                            target,
                            DispatchAction(
                                target,
                                argument,
                                17
                            )
                        )

                    "BLOCK" -> FragmentNavigator.handleBackPressed()

                    "ARCHIVE" ->
                        target.conversation.archive(
                            target,
                            ConversationArchiveAction(target, 2)
                        )
                }
            }
        }
    }
}

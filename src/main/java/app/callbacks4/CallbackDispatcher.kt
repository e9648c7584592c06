/*
 * Routes many unrelated asynchronous results through one consumer type. Each instance captures up
 * to three values and a case number, and acceptThrows casts those values and the incoming
 * parameter to the types that case expects before running its body. Several cases build new
 * dispatchers or other callbacks and pass them to network, session or user calls, so one result
 * can chain into the next step: case 0 hands a case-3 dispatcher to getUserBubbleErrors, and case
 * 19 hands a fresh case-19 dispatcher to the next events request. Which constructor is used
 * decides which field receives which argument, so each case number must be paired with the
 * argument order that case reads.
 */
package app.callbacks4

import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.OnAfterFetchHandler
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.midetec.data.NavigationMenuData
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.features.payments.components.BundleCardModel
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.utils.PhoneContactsHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import com.syrino.android.ui.components.SelectableMemberModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import app.comments.callbacks.CommentHighlightAction
import eventcallbacks.AlertConsumer
import app.meldenia.IndicatorsEventMapper
import solmebex.DispatchConsumer
import solmebex.SolmeBexCollectionModel
import app.callbacks.GifPickerConsumer
import app.results.ResultHandler
import locationcallbacks.LocationUpdatedAction
import app.deferred.SkipLocationHandler
import app.deferred.SwitchConsumer
import spacecallbacks.SpaceResultCallback
import usercallbacks.DispatchCallback
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Serializable consumer that runs one of several callback bodies, chosen by [caseIndex],
 * using the captured [firstArg], [secondArg] and [thirdArg].
 */
class CallbackDispatcher<T> : MNConsumer<T>, Serializable {
  /**
   * Selects the branch in acceptThrows. Values 0 to 28 have their own branches, and any other
   * value falls into the password-strength branch at the end.
   */
  val caseIndex: Int
  /**
   * The three captured values are typed Any? and mean something different in each case. Every
   * branch casts them, so they must hold the types that branch expects, or acceptThrows throws
   * ClassCastException when the result arrives.
   */
  val firstArg: Any?
  val secondArg: Any?
  val thirdArg: Any?

  constructor(caseIndex: Int, firstArg: SubscriptionHandler?, secondArg: Any?, thirdArg: Any?) {
    // General form for cases that read firstArg as a SubscriptionHandler, such as 0, 1, 2, 4 and
    // 5.
    this.caseIndex = caseIndex
    this.secondArg = secondArg
    this.thirdArg = thirdArg
    this.firstArg = firstArg
  }

  /**
   * Fixes case 22. The session result in firstArg is forwarded to the consumer in secondArg when
   * the membership check reports valid, and the action in thirdArg runs otherwise.
   */
  constructor(thirdArg: MNAction?, secondArg: MNConsumer<*>?, firstArg: AppSessionResult?) {
    this.caseIndex = 22
    this.secondArg = secondArg
    this.firstArg = firstArg
    this.thirdArg = thirdArg
  }

  /**
   * Fixes case 3, which case 0 builds for the user lookup. thirdArg keeps the token so that case 3
   * can finalize the session with it.
   */
  constructor(thirdArg: UserTokenData?, firstArg: SubscriptionHandler?, secondArg: MNConsumer<*>?) {
    this.caseIndex = 3
    this.thirdArg = thirdArg
    this.firstArg = firstArg
    this.secondArg = secondArg
  }

  /**
   * Differs from the next constructor in parameter order and in typing thirdArg as Serializable
   * and secondArg as MNConsumer. The case number is passed last.
   */
  constructor(firstArg: Any?, thirdArg: Serializable?, secondArg: MNConsumer<*>?, caseIndex: Int) {
    this.caseIndex = caseIndex
    this.firstArg = firstArg
    this.thirdArg = thirdArg
    this.secondArg = secondArg
  }

  /**
   * Case 19 uses this form to chain its next page request. There firstArg receives the last
   * fetched index, which the empty-page branch tests against null.
   */
  constructor(firstArg: Any?, secondArg: Any?, caseIndex: Int, thirdArg: Any?) {
    this.caseIndex = caseIndex
    this.firstArg = firstArg
    this.secondArg = secondArg
    this.thirdArg = thirdArg
  }

  /**
   * Receives the asynchronous result as param. Nothing is caught here, so an exception from a cast
   * or from a called method propagates to whatever invokes acceptThrows.
   */
  override fun acceptThrows(param: T) {
    when (this.caseIndex) {
      // A token was obtained for external credentials, so the user for that token is looked up on
      // the intermediate network. Success goes to a case-3 dispatcher carrying the same token,
      // handler and callback. Errors go to CredentialsErrorCallback together with the credentials.
      0 -> {

        val handler = firstArg as SubscriptionHandler
        val credentials = thirdArg as ExternalUserCredentials
        val actionCallback = secondArg as MNConsumer<Any?>
        val data = param as UserTokenData

        // The intermediate network is used here rather than the current one because case 3
        // promotes it only after the user has loaded.
        NetworkPresenter.getUserBubbleErrors(
          handler,
          AppSession.intermediateNetwork.id,
          data.tokenString,
          CallbackDispatcher(data, handler, actionCallback),
          CredentialsErrorCallback(actionCallback, credentials, 1)
        )
      }
      // Performs the same user lookup as case 0. Success goes instead to DispatchCallback with the
      // token and the MNBiConsumer from thirdArg, and errors go to SessionResultCallback case 4
      // wrapping actionCallback.
      1 -> {

        val actionCallback = secondArg as MNConsumer<Any?>
        val data = param as UserTokenData
        val handler = firstArg as SubscriptionHandler
        val fail = thirdArg as MNBiConsumer<UserTokenData, UserData>

        NetworkPresenter.getUserBubbleErrors(
          handler,
          AppSession.intermediateNetwork.id,
          data.tokenString,
          DispatchCallback(fail, data, 3),
          SessionResultCallback(4, actionCallback)
        )
      }
      // Runs after a network membership is restored and refreshes the current user. thirdArg is
      // wrapped as the success action and actionCallback as the error handler. The UserData param
      // itself is only cast, never read.
      2 -> {

        val handler = firstArg as SubscriptionHandler
        val reloadQuestionsCallback = thirdArg as MNAction
        val actionCallback = secondArg as MNConsumer<Any?>
        val ignoreResponse = param as UserData

        Timber.d("User network membership restored! Refreshing user...")
        User.current().refresh(
          handler,
          ActionCallbackWrapper(
            2,
            reloadQuestionsCallback
          ), SessionResultCallback(2, actionCallback))
      }
      // Finishes sign-in in a fixed order. The current user is built from the returned data first.
      // The intermediate network is then promoted, and the session is finalized with the captured
      // token. Only after that are network data refreshed, with the outcome routed through
      // SessionResultCallback case 8.
      3 -> {

        val data = thirdArg as UserTokenData
        val handler = firstArg as SubscriptionHandler
        val actionCallback = secondArg as MNConsumer<Any?>
        val userData = param as UserData
        AppSession.currentUser = User.from(userData)
        Timber.d("Signed In User: " + AppSession.currentUser.email + " (" + AppSession.currentUser.id + ")")
        AppSession.promoteIntermediateNetwork()
        AppSession.finalizeNewSession(data.tokenString)
        Timber.d("Refreshing Network...")
        AppSession.refreshNetworkData(
          SessionResultCallback(8, actionCallback),
          handler
        )
      }
      // Hands a loaded navigation menu to the NetworkImpl held in secondArg, together with the
      // action and handler it needs.
      4 -> {

        (secondArg as NetworkImpl).onNavigationMenuLoaded(
          thirdArg as MNAction,
          firstArg as SubscriptionHandler,
          param as NavigationMenuData
        )
      }
      // Resolves a fetched space. A space that implements OnAfterFetchHandler runs its own
      // follow-up step, reports through SpaceResultCallback and sends errors to andThen. Any other
      // space is cached in Spaces and delivered to result at once.
      5 -> {

        val handler = firstArg as SubscriptionHandler
        val andThen = secondArg as MNConsumer<CommandError>
        val result = thirdArg as MNConsumer<Any?>
        val space = param as Space
        when (space) {
          is OnAfterFetchHandler -> space.onAfterFetch(
            handler,
            SpaceResultCallback(space, result),
            andThen
          )
          else -> {
            Spaces.cache(space)
            result.accept(space)
          }
        }
      }
      // Handles a button click on a bundle card by forwarding the captured bundle and plan to the
      // view holder's handler. The clicked card model is not used.
      6 -> {

        val discoveryCardAdapter = firstArg as DiscoveryCardAdapter.BundleViewHolder
        val bundleData = secondArg as BundleThinData
        val planData = thirdArg as PlanData
        val it = param as BundleCardModel
        discoveryCardAdapter.onButtonClickListener(
          bundleData,
          planData
        )
      }
      // Toggles a member's selection only while the captured model is enabled. The fragment learns
      // of the change through deselectMember or handleSelectAction, using the clicked model's
      // memberData, and the whole adapter is then redrawn. For example, an enabled, unselected
      // model calls handleSelectAction and ends up selected.
      7 -> {

        val model = firstArg as SelectableMemberModel
        val fragment = secondArg as ConversationMemberFragment
        val it = thirdArg as LegacyComponentAdapter<*>
        val childModel = param as SelectableMemberModel

        if (model.isEnabled) {
          model.isSelected = if (model.isSelected) {
            fragment.deselectMember(childModel.memberData)
            false
          } else {
            fragment.handleSelectAction(childModel.memberData)
            true
          }
          it.notifyDataSetChanged()
        }
      }
      // Puts the returned string back into the composer draft and relabels the button with the
      // try-again text. Both models are marked dirty so that they redraw, and the captured action
      // runs last.
      8 -> {

        val model = firstArg as ButtonModel
        val fragment = secondArg as LegacyBaseConversationDetailFragment
        val it = thirdArg as MNAction
        val data = param as String

        model.buttonText = MNString.fromStringRes(R.string.try_again)
        model.markDirty()
        val composerModel = fragment.composer.model
        composerModel.draft.updateContent(data)
        composerModel.markDirty()
        it.run()
      }
      // Attaches a chosen GIF to the draft named by the popup's draft_repo_key argument. The
      // popup's pending flag blocks any further pick while one upload is under way.
      9 -> {

        val popup = firstArg as GifPickerPopup
        val item = secondArg as GifPickerItemModel
        val itemComponent = thirdArg as GifPickerItemComponent
        val model = param as GifPickerItemModel
        if (popup.hasPendingLoad) return // Don't allow another GIF to be selected while one is already pending


        item.markBusy(true)
        popup.hasPendingLoad=true
        val draftRepoKey = popup.getArgumentSafe("draft_repo_key", String.empty())
        val draft = DraftRepository.get(draftRepoKey)
        if (draft != null) {
          // The GIF's original URL becomes the draft's pending asset before the upload starts.
          // GifPickerRunnable case 5 receives the draft, popup, component and item, and
          // GifPickerConsumer case 2 receives the popup.
          draft.pendingAsset = ExternalFileInfo.create("image/gif", item.originalUrl, "gif_picker")
          draft.uploadAsset(popup, GifPickerRunnable(5, draft, popup, itemComponent, item), GifPickerConsumer(popup, 2))
        }
        else{
          Timber.e("selected gif with no associated draft to attach it to")
        }
      }
      // Inserts the fetched child comments under their parent in the post detail, then calls the
      // success action through safeInvoke.
      10 -> {

        val detail = firstArg as PostDetail
        val parent = secondArg as CommentData
        val onFetchSuccess = thirdArg as MNAction
        val data = param as ListData<CommentData>
        Timber.d("Fetched ${data.size()} child comments")
        detail.addChildComments(
          1,
          parent.id,
          data
        )
        MNCallback.safeInvoke(onFetchSuccess)
      }
      // Adds one attachment to the bug report and decrements the remaining-count before the
      // callback runs, so the callback sees the new value. Ref.IntRef is a mutable box, so every
      // holder of the same reference sees the decrement. For example, a count of 3 becomes 2 after
      // the first attachment.
      11 -> {

        val bug = firstArg as BugReport
        val remaining = secondArg as Ref.IntRef
        val callback = thirdArg as MNAction
        bug.attachFile(param as BugAttachment)
        remaining.element--
        callback.run()
      }
      // The Boolean param is cast but not inspected. On either value, the events list fetches its
      // space events with the captured result and error consumers.
      12 -> {

        val fragment = firstArg as EventsList
        val result = secondArg as MNConsumer<List<EventInstanceData>>
        val onError = thirdArg as MNConsumer<CommandError>
        param as Boolean
        fragment.fetchSpaceEvents(result, onError)
      }
      13 -> {

        val model = firstArg as EventCard
        val fragment = secondArg as EventsList
        val instance = thirdArg as EventInstanceData
        val result = param as MoreMenuResult
        // Only HIDE and DELETE change the list. A recurring event reloads the whole list,
        // because other instances may be affected, while a single event removes only its own row.
        if (result.getMenuAction().isEqualAny(MoreMenuResult.HIDE, MoreMenuResult.DELETE)) {
          if (model.isRecurring) {
            fragment.refreshList(true)
          } else {
            fragment.removeItem(instance)
          }
        }
      }
      // Handles a failed un-cheer. The cheer is reapplied to the card, and the restored cheer
      // takes the captured cheer's id and creation time. The action then runs through safeInvoke.
      14 -> {

        val model = firstArg as PostCard
        val it = secondArg as MNAction
        val cheer = thirdArg as CheerData
        val data = param as CommandError
        Timber.w("Un-Cheer Failed: " + data.message)
        val mod = model.applyCheer(true)
        mod.id = cheer.id
        mod.createdAt = cheer.createdAt
        MNCallback.safeInvoke(it)
      }
      // Handles a tap on a comment's cheer icon. The cheer on the captured model's comment is
      // toggled, and CommentHighlightAction case 1 receives the component. The tapped model param
      // is not read.
      15 -> {

        val model = firstArg as CommentModel
        val fragment = secondArg as PostDetailFragment
        val component = thirdArg as CommentComponent
        val it = param as CommentModel
        Timber.d("Comment [" + model.comment.id + "] Cheer Icon Clicked")
        model.comment.toggleCheer(fragment, CommentHighlightAction(component, 1))
      }
      // Passes a SolmeBex list error, together with the model, error consumer and fragment, to the
      // model's static error handler.
      16 -> {

        SolmeBexCollectionModel.onSolmeBexListError(firstArg as SolmeBexCollectionModel, secondArg as MNConsumer<CommandError>, thirdArg as SolmeBexCollectionFragment, param as CommandError)
      }
      // Handles a promo card tap. Navigation to the space runs in a coroutine on the component's
      // lifecycle scope, so it is cancelled if that lifecycle is destroyed first.
      17 -> {

        val component = firstArg as PromoCardComponent
        val fragment = secondArg as SolmeBexCollectionFragment
        val data = thirdArg as SearchResultData
        val it = param as PromoCardModel
        component.lifecycleScope.launch {
          fragment.navigateToSpace(data)
        }
      }
      // Handles a picked hashtag. The item given to the handler is read from adapter.items at the
      // view holder's current binding position. The captured data is used only for the log line.
      18 -> {

        val data = firstArg as HashtagData
        val adapter = secondArg as HashtagAdapter
        val viewHolder = thirdArg as HashtagAdapter.ViewHolder
        val it = param as String
        Timber.d("Selected Hashtag: %s", data.text)
        MNCallback.safeInvoke(adapter.onResultSelectedHandler, adapter.items[viewHolder.bindingAdapterPosition])
      }
      // Pages through upcoming events to seed event indicators. For each event, the computed time
      // difference is compared with the configured time-to-live. Events inside that window add
      // indicators once per space id.
      19 -> {

        val toRemove = firstArg as String?
        val onComplete = thirdArg as MNAction
        val fetchCallback = secondArg as MNConsumer<CommandError>
        val events = param as ListData<EventInstanceData>
        if (!events.isEmpty()) {
          for (d in events.items) {
            val event = Event(d.event)
            val msSinceEpoch = TimeWizard.epochTimeDifference(
              1,
              System.currentTimeMillis(),
              event.eventStart.toInstant().toEpochMilli(),
              false
            )
            // The limit is the configured number of minutes in milliseconds. With 60 minutes the
            // limit is 3,600,000 ms, so a difference of 1,800,000 ms qualifies, while 4,000,000 ms
            // runs onComplete and returns at once with no further page requested.
            if (msSinceEpoch < AppConfig.getEventIndicatorFetchTimeToLiveMinutes().toDuration(DurationUnit.MINUTES).inWholeMilliseconds) {
              // loadedEventKeys records each space id already handled, so a space seen on an
              // earlier page or a later event is not added again.
              if (!IndicatorsRepository.loadedEventKeys.contains(event.spaceTag.id)) {
                IndicatorsRepository.loadedEventKeys.add(event.spaceTag.id)
                IndicatorsRepository.modifyIndicators(
                  event.spaceTag.id,
                  false,
                  IndicatorsEventMapper(event, 0)
                )
              }
            } else {
              onComplete.run()
              return
            }
          }
          // This point is reached only when every event on the page fell inside the window. A new
          // case-19 dispatcher then requests the next 20 upcoming events after the last index,
          // reusing the same error consumer and completion action. Paging repeats until a page is
          // empty or an event falls outside the window.
          val request = CallbackDispatcher<ListData<EventInstanceData>>(
            (events.items as List<EventInstanceData>).last().index,
            fetchCallback,
            19,
            onComplete
          )
          NetworkPresenter.getSpaceEventInstances(
            MBApplication.getMainActivity(), Network.current().id, "upcoming",
            (events.items as List<EventInstanceData>).last().index, 20, request, fetchCallback
          )
        } else {
          // An empty page ends paging. Only when firstArg is null are all indicators' upcoming
          // events reset to Event.EMPTY. Chained requests carry the last index in firstArg, so
          // they skip the reset.
          if (toRemove == null) {
            for (k in IndicatorsRepository.getIndicatorsBySpaceId().values) {
              IndicatorsRepository.getIndicatorsBySpaceId()[k.spaceId] = k.copy(upcomingEvent = Event.EMPTY)
            }
          }
          onComplete.run()
        }
      }
      // Acts only when the Boolean param is true, by fetching the phone contact list for the
      // invite screen. Success is wrapped in ResultHandler case 13 and errors go to onError. A
      // false value does nothing.
      20 -> {

        val invite = firstArg as InviteFragment
        val onError = secondArg as MNConsumer<Throwable>
        val onSuccess = thirdArg as MNConsumer<Any?>
        if (param as Boolean) {
          PhoneContactsHandler.fetchContactPhoneList(
            invite, ResultHandler(13, onSuccess),
            onError
          )
        }
      }
      // Adds speaker tiles for the given list through LiveBroadcast's static helper, using the
      // captured processor and meeting data.
      21 -> {

        val fragment = firstArg as LiveBroadcast
        val modelProcessor = secondArg as MNConsumer<Any?>
        val meetingData = thirdArg as ChimeMeetingData
        val it = param as List<Nothing>
        LiveBroadcast.addSpeakerTiles(
          fragment,
          modelProcessor,
          meetingData,
          it
        )
      }
      // Applies the membership check outcome. True forwards the original session result unchanged
      // to the result consumer. False runs the error handler instead, and result is not called.
      22 -> {

        val result = secondArg as MNConsumer<Any?>
        val originalResult = firstArg as AppSessionResult
        val onErrorHandler = thirdArg as MNAction
        val isValid = param as Boolean
        if (isValid) {
          Timber.w("User Membership was Valid!")
          result.accept(originalResult)
        } else {
          Timber.w("Detected User Membership Problems. Rerouting...")
          onErrorHandler.run()
        }
      }
      // Rebuilds request-access state. The questions are set from the membership bundle's profile
      // questions before the earlier answers are restored onto them. The status data is stored
      // before the onboarding map callback runs.
      23 -> {

        val membershipStatusData = firstArg as ExternalMembershipStatusData
        val membershipStatus = secondArg as ExternalMembershipStatus
        val updateOnboardingMapCallback = thirdArg as MNAction
        val existingAnswers = param as RequestAccessAnswerListData
        ExternalOnboarding.requestAccess.setQuestions(membershipStatusData.getBundle().profileQuestions)
        ExternalOnboarding.requestAccess.restoreAnswers(existingAnswers.answers)
        membershipStatus.ifInviteStatus = membershipStatusData
        updateOnboardingMapCallback.run()
      }
      // Treats a 404 as a recoverable state with no invite request yet. The status problem becomes
      // unanswered private questions, and progress is updated with that same problem. Any other
      // error goes to actionCallback unchanged.
      24 -> {

        val membershipStatus = firstArg as ExternalMembershipStatus
        val updateOnboardingProgressCallback = secondArg as MNConsumer<Any?>
        val actionCallback = thirdArg as MNConsumer<Any?>
        val resultData = param as CommandError
        if (resultData.isStatus(404)) {
          Timber.d("No Invite Request. Answers Required (Recoverable)!")
          membershipStatus.problem = ExternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED
          updateOnboardingProgressCallback.accept(ExternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED)
        } else {
          actionCallback.accept(resultData)
        }
      }
      // A 410 status leads to a fresh fetch of the current network. Success goes to SwitchConsumer
      // case 4, and failure goes to TaskCallback case 15 along with the original error. Any other
      // status goes straight to onBundleBuyFailure.
      25 -> {

        val fragment = firstArg as MBFragment
        val model = secondArg as ExternalNonpaidPlanBuyFragmentModel
        val onError = thirdArg as MNAction
        val error = param as CommandError
        if (error.getStatus() == 410) {
          Timber.w("Selected Plan is no longer valid. Redirecting Onboarding...")
          // Refresh Network
          NetworkPresenter.getNetwork(
            fragment,
            Network.current().id,
            false,
            SwitchConsumer(model, 4),
            TaskCallback(model, error, fragment, onError, 15)
          )
        } else {
          Timber.w("Buy Bundle Failed with Error: %s", error.message)
          model.onBundleBuyFailure(error, fragment, onError)
        }
      }
      // Applies the initial fetch outcome. True passes the fragment model to the consumer. False
      // signs the app out using the captured handler.
      26 -> {

        val model = secondArg as MNConsumer<Any?>
        val fragmentModel = thirdArg as ExternalRaiseCurtainFragmentModel
        val fail = firstArg as SubscriptionHandler
        if (param as Boolean) {
          Timber.d("Initial Fetch Success")
          model.accept(fragmentModel)
        } else {
          Timber.e("Initial Fetch Failed. Signing Out.")
          App.signOut(fail)
        }
      }
      // Handles the location permission result. The next button goes idle first on either outcome.
      // On grant, location is enabled, a raw reading is requested, and latitude and longitude are
      // read immediately. Missing or invalid coordinates show the GPS error dialog. Otherwise the
      // coordinates are saved to the current user and committed, with LocationUpdatedAction case
      // 15 on success and SkipLocationHandler case 1 on error.
      27 -> {

        val footer = secondArg as ExternalOnboardingFooterModel
        val model = thirdArg as ExternalShareLocationFragmentModel
        val owner = firstArg as SubscriptionHandler
        val granted = param as Boolean
        footer!!.markNextButtonIdle()
        if (!granted) {
          Timber.d("Location Permission Denied")
        } else {
          LocationTracker.enableLocation(true)
          LocationTracker.requestRawLocation()
          val lat: Double? = LocationTracker.getLocationLatitude(true)
          val lon: Double? = LocationTracker.getLocationLongitude(true)
          if (lat == null || lon == null || !LocationTracker.areValidCoordinates(lat, lon)) {
            DialogUtil.showError(R.string.error_gps_unavailable)
          } else {
            val user = User.current()
            user.latitude = lat
            user.longitude = lon
            user.commitChanges(
              owner,
              LocationUpdatedAction(model, 15),
              SkipLocationHandler(model, 1) as MNConsumer<CommandError>
            )
          }
        }
      }
      // Handles the sign-up result. On success, a paid network first creates a membership status
      // from the stored bundle, plan and invite token, and AlertConsumer case 7 wraps onSuccess
      // for the reply. An unpaid network runs onSuccess at once. On failure, codes 100, 110, 2 and
      // any other code differ only in the log line, and each passes the original error to onFail.
      28 -> {

        val model = firstArg as ExternalNetworkJoinSignUpFragmentModel
        val onSuccess = thirdArg as MNAction
        val onFail = secondArg as MNConsumer<Any?>
        val result = param as AppSessionResult
        if (result.isSuccess()) {
          Timber.d("Sign Up Success!")
          if (model.contextualNetwork.isPaid) {
            AppSession.membershipStatus.createMembershipStatus(
              model.handler,
              ExternalOnboarding.userCredentials.bundle.id,
              ExternalOnboarding.userCredentials.plan.id,
              ExternalOnboarding.userCredentials.bundleInviteToken,
              AlertConsumer(7, onSuccess),
              DispatchConsumer(model, onFail, 18) as MNConsumer<CommandError>
            )
          } else {
            onSuccess.run()
          }
        } else {
          Timber.w("Sign Up Failed. Routing Error...")
          when (result.getErrorCode()) {
            100 -> {
              Timber.w("External authorization failed. Bubbling error up...")
              onFail.accept(result.getOriginalError())
            }
            110 -> {
              Timber.w("Account already exists. Bubbling error up...")
              onFail.accept(result.getOriginalError())
            }
            2 -> {
              Timber.w("Unexpected result from server. Bubbling error up...")
              onFail.accept(result.getOriginalError())
            }
            else -> {
              Timber.w("Unknown App Session Error. Bubbling error up...")
              onFail.accept(result.getOriginalError())
            }
          }
        }
      }
      else -> {
        // Reached for any case number without its own branch. It stores the password-strength
        // result on the model and refreshes the message only if the checked text still equals the
        // field's input and the field has focus. For example, a late result for "abc" arrives
        // after the input became "abcd" and leaves the message alone.
        val model = firstArg as ExternalSignUpFragmentModel
        val data = secondArg as String
        val afterValidation = thirdArg as MNAction?
        val result = param as PasswordStrengthData

        model.passwordStrength = result

        val passwordModel = model.passwordModel

        if (data == passwordModel.inputText.get(model.handler) && passwordModel.hasFocus) {
          model.updatePasswordStrengthMessage()
          passwordModel.markPropertyChanged("LEFT_MESSAGE")
        }

        // The create button is enabled unless the result is rejected. The optional afterValidation
        // action then runs.
        val isWeak = result.reject
        model.createAccountButtonModel.markEnabled(!isWeak)
        model.createAccountButtonModel.markDirty()
        afterValidation?.run()
      }
    }
  }
}

/*
 * One consumer class stands in for many unrelated callbacks: each instance pairs a receiver object
 * with an integer branch, and acceptThrows casts the receiver and the incoming value to whatever
 * that branch expects before acting. The branches cover navigation error handling, presence
 * updates, paged network queries for about screens, form submission, AI completion jobs started on
 * coroutine scopes, chat, poll and draft updates, and feed scroll interception. Every cast is an
 * unchecked `as`, so pairing a branch with the wrong receiver or value throws at the first cast.
 * Any branch number not listed, including negatives, falls to the final else case.
 */
package app.dispatch5

import android.text.Editable

import androidx.lifecycle.lifecycleScope

import app.about.CallbackConsumer
import app.aboutme.AboutMeSuggestionLambda
import app.ai.ChatCompletionFragmentJob
import app.ai.ChatCompletionItemsJob
import app.ai.YesNoCompletionJob
import app.callbacks.adapters.ResultConsumer
import app.dispatch2.DispatchAction

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.component.viewpager.ViewPagerTabLayoutDriver
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.people.SelectedMemberPresence
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselComposite
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselModel
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.chat.fragments.EmptyActionHandler
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.features.content.posts.global.components.SpaceSelectedModel
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptModel
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptComponent
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptModel
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemModel
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.SimpleMemberListItemModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Shared callback that routes the received value to one of several handlers, selected by [branch].
 */
public class CallbackDispatcher(val receiver: Any?, val branch: Int) : MNConsumer<Any?>, Serializable {
  /**
   * Each branch reads param0 only as the type it needs, and several ignore it. A branch must
   * therefore be created with a matching receiver, and it must be fed values of the type that
   * branch casts to.
   */
  public override fun acceptThrows(param0: Any?) {
    when (this.branch) {
      // param0 is ignored here, so any value, including null, triggers the refresh.
      0 -> (this.receiver as ViewPagerTabLayoutDriver).refreshTabs()
      1 -> {
        // param0 must be a SolmeBex. The management screen is shown before the command's onSuccess
        // runs, so onSuccess always runs after show has been called.
        SpaceManagementFragment.create(param0 as SolmeBex).show()
        (this.receiver as NavigateToSpaceManagementSettings).onSuccess.run()
      }
      // The error reaches either the builder's own onError or the shared error dialog, never both;
      // the loading dialog is closed only when this builder opened it via showSpinner.
      2 -> {
        val builder: NavigationBuilder<*> = this.receiver as NavigationBuilder<*>
        val error: CommandError = param0 as CommandError
        // The handler is read as a nullable consumer, and a null handler selects the dialog path
        // below.
        val onError = builder.errorHandler as MNConsumer<CommandError>?
        if (onError != null) {
          onError.accept(error)
        } else {
          DialogUtil.showError(error)
        }
        // Here the spinner is closed after the error has been delivered, whereas branch 3 closes
        // it first.
        if (builder.showSpinner) {
          LoadingDialog.close()
        }
      }
      3 -> {
        val command: NavigationCommand = this.receiver as NavigationCommand
        val error: CommandError = param0 as CommandError
        // The spinner is closed before the error is reported, so the error consumer or the dialog
        // runs with the loading dialog already gone.
        if (command.showLoading) {
          LoadingDialog.close()
        }
        // A null errorConsumer falls back to the shared error dialog. The error is delivered
        // exactly once either way.
        val onError = command.errorConsumer
        if (onError != null) {
          onError.accept(error)
        } else {
          DialogUtil.showError(error)
        }
      }
      4 -> MemberPresence.applyPresence(this.receiver as MemberPresence, param0 as PresenceData)
      5 -> SelectedMemberPresence.applyPresence(this.receiver as SelectedMemberPresence, param0 as PresenceData)
      6 -> {
        val fragment: AboutSolmeBexFragment = this.receiver as AboutSolmeBexFragment
        val callback: MNConsumer<Any?> = param0 as MNConsumer<Any?>
        // The query covers only the fragment's own space id. Success and failure are each wrapped
        // in a ResultConsumer, using codes 27 and 28, and both forward to the same callback passed
        // in as param0.
        NetworkPresenter.getBundles(fragment, BundleQueryOptions().withSpaceIds(longArrayOf(fragment.space.id)).withSolmeBexTypes().withInternalBundles().withSupportedGateTypes(InternalOnboarding.supportedGateTypes), MNConsumer { ResultConsumer(27, callback).accept(it) }, MNConsumer { ResultConsumer(28, callback).accept(it) })
      }
      7 -> {
        val fragment: AboutNetworkFragment = this.receiver as AboutNetworkFragment
        val callback: MNConsumer<Any?> = param0 as MNConsumer<Any?>
        // The query requests page 1 with 10 members per page, filtered by the "hosts_moderators"
        // option. Success goes through ResultConsumer code 29 and failure through CallbackConsumer
        // branch 0, and both reach the same callback.
        NetworkPresenter.getSpaceAllMembers(fragment, fragment.space.id, 1, 10, MemberQueryOptions.create("hosts_moderators"), null, null, MNConsumer { ResultConsumer(29, callback).accept(it) }, CallbackConsumer(0, callback))
      }
      8 -> {
        val fragment: AboutMeSuggestionFragment = this.receiver as AboutMeSuggestionFragment
        val model: ButtonModel = param0 as ButtonModel
        // Ignore repeated clicks while a submission is already running
        if (!fragment.submitted) {
          // The flag is set before any work starts, so a second click is ignored at once. Nothing
          // in this branch resets it.
          fragment.submitted = true
          model.markBusy()
          AppUtil.hideKeyboard(fragment.rootView)
          // The DispatchAction, with code 14, is the completion callback that the suggestion
          // lambda receives.
          val whenDone: DispatchAction = DispatchAction(fragment, model, 14)
          // Old answers are cleared first so that only the current fields are kept. Each field's
          // dataTag must be a String, and it becomes that answer's key.
          fragment.aboutMeQuestions.clearAllAnswers()
          for (component in fragment.questionComponents) {
            val aboutMeQuestions = fragment.aboutMeQuestions
            val dataTag = (component.model as EditModel).dataTag
            aboutMeQuestions.setAnswer(dataTag as String, (component.model as EditModel).inputText.get(fragment))
          }
          // The lambda runs on the fragment's lifecycleScope, so it is cancelled when the
          // fragment's lifecycle is destroyed.
          fragment.lifecycleScope.launch { AboutMeSuggestionLambda(fragment, whenDone)() }
        }
      }
      9 -> {
        val fragment: AiChatCompletionFragment = this.receiver as AiChatCompletionFragment
        val systemPrompt: String = fragment.systemPromptModel.inputText.get(fragment)
        val userInput: String = fragment.userInputModel.inputText.get(fragment)
        // All inputs are read before launch. A blank or non-numeric token field, such as "abc",
        // gives null.
        val tokenCount: Int? = fragment.tokenCountInputModel.inputText.get(fragment).toIntOrNull()
        fragment.scope.launch { ChatCompletionFragmentJob(fragment, systemPrompt, userInput, tokenCount).execute() }
      }
      10 -> {
        val fragment: AiChatCompletionItemsFragment = this.receiver as AiChatCompletionItemsFragment
        val systemPrompt: String = fragment.systemPromptModel.inputText.get(fragment)
        val userInput: String = fragment.userInputModel.inputText.get(fragment)
        // A field that is blank or not a number falls back to 5 items. For example, "12" gives 12,
        // while "" or "x" gives 5.
        val itemCount: Int = fragment.itemCountInputModel.inputText.get(fragment).toIntOrNull() ?: 5
        val tokenCount: Int? = fragment.tokenCountInputModel.inputText.get(fragment).toIntOrNull()
        fragment.scope.launch { ChatCompletionItemsJob(fragment, systemPrompt, userInput, itemCount, tokenCount).execute() }
      }
      11 -> {
        val fragment: AiChatCompletionYesNoFragment = this.receiver as AiChatCompletionYesNoFragment
        val systemPrompt: String = fragment.systemPromptModel.inputText.get(fragment)
        val userInput: String = fragment.userInputModel.inputText.get(fragment)
        // Unlike branches 9 and 10, no token count is read or passed to this job.
        fragment.scope.launch { YesNoCompletionJob(fragment, systemPrompt, userInput).execute() }
      }
      // The flag is inverted: true passes false to signalOnInterceptTouch, and false passes true.
      12 -> ((this.receiver as DiscoveryCardCarouselComposite).model as DiscoveryCardCarouselModel).signalOnInterceptTouch(!(param0 as Boolean))
      13 -> (this.receiver as ConversationsListEmptyModel).signalClick()
      14 -> {
        val component: ChatThumbnailComponent = this.receiver as ChatThumbnailComponent
        // The dialog opens the thumbnail URL of the message held by this component's model.
        ViewImageDialog.createUsingUrl((component.model as ChatMessageModel).message.thumbnailUrl).show()
      }
      // param0 may be null, and it is passed on as Int? without a default.
      15 -> LegacyPairConversationDetailFragment.onCountChanged(this.receiver as LegacyPairConversationDetailFragment, param0 as Int?)
      16 -> PairConversationDetailFragment.onCountChanged(this.receiver as PairConversationDetailFragment, param0 as Int?)
      // The `!!` throws if the list item has no memberData.
      17 -> ProfileFragment.createForUser((this.receiver as SimpleMemberListItemModel).memberData!!.id).show()
      18 -> {
        // The failure is logged first and then forwarded to the adapter with the same
        // CommandError.
        Timber.d("Failed to query for members: %s", *arrayOf<Any?>((param0 as CommandError).message))
        (this.receiver as MentionMemberAdapter).onFetchFail(param0 as CommandError)
      }
      19 -> {
        val model: PollChoiceModel = (this.receiver as PollChoiceComponent).model as PollChoiceModel
        val text: Editable = param0 as Editable
        // The choice text is updated before the change is signalled, so listeners read the new
        // text.
        model.choice.text = text.toString()
        model.signalTextChanged()
      }
      20 -> {
        val model: GlobalCreationFragmentModel = this.receiver as GlobalCreationFragmentModel
        val selectSpaceModel: SpaceSelectedModel = param0 as SpaceSelectedModel
        // The selected space is reset to an empty tag, and then the whole adapter is refreshed.
        // The optional onSpaceCleared callback runs last, and only when it is set.
        selectSpaceModel.space = Tag.empty()
        model.adapter.notifyDataSetChanged()
        model.onSpaceCleared?.run()
      }
      21 -> {
        // The receiver is the result key as a String, and the Boolean value may be null. The
        // current fragment, if there is one, is refreshed after the result is posted.
        MBFragment.postResult(this.receiver as String, param0 as Boolean?)
        FragmentNavigator.getCurrentFragment()?.updateViewWhenReady()
      }
      22 -> {
        val component: ItemPreviewCardComponent = this.receiver as ItemPreviewCardComponent
        val itemModel: ChecklistItemModel<*> = param0 as ChecklistItemModel<*>
        // The item is marked checked on the card before the navigation command is sent.
        component.checkItem()
        // A dataTag that is not a SolmeBex, or is null, falls back to SolmeBex.EMPTY, so
        // navigation still runs, using that space's id.
        val space: SolmeBex = itemModel.dataTag as? SolmeBex ?: SolmeBex.EMPTY
        // Navigation requests the checklist's initial load and uses EmptyActionHandler with code
        // 18 as its action handler.
        sendNavigationCommand(NavigateToSpace(space.id, checklistInitialLoad = true, actionHandler = EmptyActionHandler(18)))
      }
      // param0 must be a Command typed to BaseDraft, and it replaces whatever request the draft
      // held before.
      23 -> (this.receiver as BaseDraft).currentRequest = param0 as Command<BaseDraft>
      24 -> {
        val model: ProgressButtonModel = (this.receiver as ProgressButtonComponent).model as ProgressButtonModel
        val result: DeepLinkResult = param0 as DeepLinkResult
        // The button returns to idle whatever the outcome. Only a failed result is logged and
        // shown to the user.
        model.markIdle()
        if (!result.isSuccess) {
          Timber.d("Navigation Failure: %s", *arrayOf<Any?>(result.originalError.message))
          DialogUtil.showError(result.originalError)
        }
      }
      25 -> {
        val source: LockedContentFragment = this.receiver as LockedContentFragment
        Timber.d("Video Link Clicked: %s", *arrayOf<Any?>(source.space.headerVideo.url))
        // The same header video whose URL was logged is turned into the video source.
        VideoManager.launch(source, VideoSource.createFromHeader(source.space.headerVideo))
      }
      26 -> {
        val fragment: EventDeletePopup = this.receiver as EventDeletePopup
        Timber.d("Continue Selected")
        // The follow-up popup is built for deletion from the card held by the delete popup.
        EventMessageAllPopup.createForDelete(fragment.card).show()
      }
      // param0 must be a String, and it replaces the fragment's current filter request id.
      27 -> (this.receiver as RsvpMembersFragment).filterRequestId = param0 as String
      28 -> {
        val model: AdvertisementPromptModel = (this.receiver as AdvertisementPromptComponent).model as AdvertisementPromptModel
        val scrollDirection: Int = param0 as Int
        // Only horizontal scrolls release the host's scroll intercept. Vertical scrolls leave it
        // as it was.
        if (ScrollDirection.isHorizontal(scrollDirection)) {
          model.feedHost.toggleHostScrollIntercept(false)
        }
      }
      else -> {
        val model: DiscoveryCardPromptModel = (this.receiver as DiscoveryCardPromptComponent).model as DiscoveryCardPromptModel
        // As in branch 12, the flag is inverted: true turns the host intercept off, and false
        // turns it on.
        model.feedHost.toggleHostScrollIntercept(!(param0 as Boolean))
      }
    }
  }
}

/*
 * Runs one of many small UI follow-up steps on a single target, with kind choosing both the step
 * and the type that target is cast to; a mismatched pair throws ClassCastException at the cast.
 * Many steps end a busy or saving state by closing LoadingDialog, clearing a saving flag, hiding a
 * spinner or marking a model idle, and several then go back through FragmentNavigator. Other steps
 * toggle collapsible or welcome views, set up a tabbed pager, set an AtomicBoolean, or open menus
 * and web settings. An instance keeps no state between runs and always takes the same branch.
 */
package app.callbacks3

import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.google.android.material.snackbar.ClickDispatchListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.profile.screens.LegacyCoverPhotoDialog
import com.syrino.android.features.profile.screens.SSOProfileDialog
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.screens.QuizAttemptSubmitJob
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.features.talrinor.components.WelcomeDetailComponent
import com.syrino.android.features.talrinor.components.WelcomeDetailModel
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.CollapsibleContainerModel
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.ButtonView
import app.tabs.internal.TabbedPagerAdapter
import app.titleheader.ErrorDialogConsumer
import app.html.callbacks.BindingFunction

import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Runs one of several UI actions on [target]; [kind] selects the action and the expected target type.
 */
class UiAction(@JvmField val target: Any, @JvmField val kind: Int) : MNAction, Serializable {
    /**
     * Each branch reads only target and kind, so a stored instance can be run repeatedly with the
     * same effect.
     */
    override fun runThrows() {
        when (kind) {
            0 -> (target as InternalPlanAboutFragment).addBottomSpacer()
            1 -> {
                val fragment = target as AddIntroFragment
                val interactionId = fragment.generatedIntroId
                if (interactionId != null) {
                    // The AI interaction is rated positive only when the fragment holds a
                    // generated intro id, and both success and error go to empty consumers, so the
                    // rating outcome is discarded.
                    NetworkPresenter.rateAiInteraction(
                        MBApplication.mainActivity,
                        interactionId,
                        AiSentiment.POSITIVE,
                        "Post",
                        User.current().introductionId,
                        onSuccess = RxUtil.getEmptyConsumer(),
                        onError = RxUtil.getEmptyConsumer()
                    )
                }
                // These steps run whether or not a rating was sent, so the AI button and loading
                // dialog are always reset before going back.
                fragment.aiButtonHidden = false
                LoadingDialog.close()
                FragmentNavigator.handleBackPressed()
            }
            2 -> (target as ButtonView).showSpinner(false)
            3 -> {
                val fragment = target as AddMiniBioFragment
                // Clears the saving flag before closing, so the fragment no longer counts as
                // saving once it closes.
                fragment.isSaving = false
                LoadingDialog.close()
                fragment.close()
            }
            4 -> {
                val dialog = target as LegacyCoverPhotoDialog
                dialog.dismiss()
                LoadingDialog.close()
            }
            5 -> SSOProfileDialog.handleSaveSuccess(target as SSOProfileDialog)
            6 -> {
                // Kinds 6 and 7 do the same work on different fragment types: close the loading
                // dialog, clear isSaving, then go back.
                val fragment = target as SearchLocationFragment
                LoadingDialog.close()
                fragment.isSaving = false
                FragmentNavigator.handleBackPressed()
            }
            7 -> {
                val fragment = target as SearchSegmentFragment
                LoadingDialog.close()
                fragment.isSaving = false
                FragmentNavigator.handleBackPressed()
            }
            8 -> (target as ProfileFragmentModel).setSupplementalDataState(SupplementalDataState.Success)
            9 -> {
                val fragment = target as QuizFragment
                Timber.d("Quiz Finished!")
                // The next button, which reads Submit on the last question, shows busy while QuizAttemptSubmitJob runs in the fragment's
                // lifecycleScope, which cancels the job if the fragment's lifecycle is destroyed.
                fragment.nextButton.model.markBusy()
                fragment.lifecycleScope.launch { QuizAttemptSubmitJob(fragment).submit() }
            }
            // Points the search model at the id of the current network.
            10 -> (target as SearchFragmentModel).spaceId = Network.current().id
            // Reaches the purchase row's button model through the view holder's component and
            // returns it to idle.
            11 -> ((target as BodyViewHolder).component.model as NavigationButtonModel).markIdle()
            12 -> (target as WalletListItemModel).markIdle()
            13 -> ((target as WalletsListComposite).headerText.model as TextModel).markBusy(false)
            // Starts the external onboarding flow on the wallet confirmation view model with the
            // plan modification strategy.
            14 -> (target as ExternalWalletConfirmationFragment).viewModel
                .beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
            15 -> {
                val fragment = target as WebFragment
                // The flag is set before handleBackPressed so that it is already true when this
                // back press is handled.
                fragment.bypassBackGuard = true
                FragmentNavigator.handleBackPressed()
            }
            16 -> {
                // Hides the welcome detail and sets the current user's shouldShowTalriNorDetail to
                // false.
                val component = target as WelcomeDetailComponent
                (component.model as WelcomeDetailModel).toggleGone(true)
                User.current().shouldShowTalriNorDetail = false
            }
            17 -> {
                // Hands the component itself and true to its checklist item's updateProgress.
                val component = target as ChecklistItemComponent<*, *>
                (component.model as ChecklistItemModel<*>).item.updateProgress(component, true)
            }
            18 -> {
                // Order matters: the header is rebuilt first, then any flagged expand or collapse
                // signal fires, and beginDelayedTransition is called before the padding and
                // visibility changes so the Fade animates them.
                val component = target as CollapsibleContainerComponent
                component.reRenderHeader()
                if ((component.model as CollapsibleContainerModel).pendingExpandCollapseAnimation) {
                    (component.model as CollapsibleContainerModel).signalExpansionEvent()
                }
                TransitionManager.beginDelayedTransition(component.binding.expandedContainer, Fade())
                // For example, when isExpanded is true both top and bottom padding become
                // pixel_16dp and visible(true) is passed to the expanded container; when it is
                // false the padding becomes pixel_0dp and visible(false) is passed.
                val padding = if ((component.model as CollapsibleContainerModel).isExpanded) R.dimen.pixel_16dp
                else R.dimen.pixel_0dp
                component.rootView.alterPaddingRes(top = padding, bottom = padding)
                val expandedContainer = component.binding.expandedContainer
                expandedContainer.visible((component.model as CollapsibleContainerModel).isExpanded)
            }
            19 -> (target as ImageBoxComponent).binding.root.gone()
            20 -> {
                val component = target as ImageComponent
                // Forwards the click to the component's consumer if one is set; with a null
                // clickConsumer nothing happens.
                component.clickConsumer?.accept(component)
            }
            21 -> {
                val component = target as LegacyEditComponent
                // Focus and the click listener fire only when the model's events are not suspended
                // and it is enabled; otherwise this kind does nothing.
                if (!component.model.areEventsSuspended() && component.model.isEnabled) {
                    component.requestFocus()
                    component.invokeClickListener(false)
                }
            }
            // AppUtil runs the binding function, tagged 11, on the UI thread.
            22 -> AppUtil.runOnUiThread(BindingFunction(target as TruncatableHtmlComposite, 11)::invoke)
            23 -> (target as ViewImageDialogBinding).spinner.gone()
            24 -> DynamicComponentFragment.finishLoading(target as DynamicComponentFragment)
            25 -> {
                val fragment = target as LegacyBaseTabbedParentFragment
                // A new TabbedPagerAdapter replaces any earlier tabCallback and is set as the
                // pager's adapter, so both refer to the same instance.
                fragment.tabCallback = TabbedPagerAdapter(fragment)
                val noSwipeTabPager = fragment.binding.noSwipeTabPager
                noSwipeTabPager.adapter = fragment.tabCallback
                noSwipeTabPager.offscreenPageLimit = 0
                val basicFilterBadge = fragment.binding.basicFilterBadge
                basicFilterBadge.setBadgeModel(
                    BadgeModel.createBasicUnifiedFilter(MNString.fromString(fragment.childTabs.first().title))
                )
                basicFilterBadge.setOnClickListener(ClickDispatchListener(fragment, basicFilterBadge, 20))
                // isPopulated is set only after onPopulateParent returns, so it stays unchanged if
                // that call throws.
                fragment.onPopulateParent()
                fragment.isPopulated = true
            }
            // Sets the flag atomically; target must be an AtomicBoolean.
            26 -> (target as AtomicBoolean).set(true)
            27 -> (target as Event).addToCalendar(FragmentNavigator.subscriptionHandler)
            28 -> {
                // The billing upgrade settings page opens only when MNCallback.safeInvoke, given
                // the result and true, returns true.
                if (MNCallback.safeInvoke(target as MNResult<Boolean>, true)) {
                    WebUiNavigator.inNetwork().settingsBillingUpgrade().show()
                }
            }
            else -> {
                // Every kind not matched above, including negative values and values over 28, ends
                // here with target cast to Comment.
                val comment = target as Comment
                Timber.d("More Menu on the Comment Selected...")
                val builder = SmallDialogBuilder()
                val person = Person.create(comment.creator)
                // Person options for the comment's creator are added before the content options,
                // which use the comment id and the type label "Comment", and then the dialog is
                // shown.
                DialogUtil.addPersonOptions(person, builder, ErrorDialogConsumer(21))
                DialogUtil.addContentOptions(builder, person, comment.id, "Comment")
                builder.show()
            }
        }
    }
}

/*
 * Routes one callback through a serializable class that holds a target object and a case number.
 * When the callback fires, acceptThrows picks a handler by that number, casts the target and the
 * argument to the types that handler expects, and runs the handler body with both as receivers.
 * The handlers cover external and internal onboarding screens, payment popups, a clipboard field,
 * a cover-photo dialog and a follow button. The instance stores no types, so whoever builds it
 * must pair each case number with a matching target. A mismatch only throws ClassCastException
 * when the callback fires, not when the instance is built.
 */
package app.deferred

import app.tasks.ImpressionRecordTask
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.actions.DispatchAction
import app.dialogs.ErrorDismissAction
import app.dispatch2.SwitchConsumer as DispatchSwitchConsumer
import app.onboarding.signup.ExternalOnboardingFooterAction
import app.onboarding.signup.ExternalSignUpAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.visible
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatusStep
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragment
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragment
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalSignBackInFragment
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.google.ExternalGoogleAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInDialog
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInWebViewClient
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultComponent
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultModel
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.OnboardingCallback
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.screens.ClickActionFunction
import com.syrino.android.features.profile.screens.LegacyCoverPhotoDialog
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable

/**
 * target is kept as Any and caseIndex picks the handler. Since the class is Serializable, Java
 * serialization of an instance also walks whatever object target holds at runtime.
 */
class SwitchConsumer<T>(val target: Any, val caseIndex: Int) : MNConsumer<T>, Serializable {
	/**
	 * Dispatches on caseIndex alone. For example, caseIndex 4 runs acceptThrows4, which casts
	 * target to ExternalNonpaidPlanBuyFragmentModel and arg1 to NetworkData. Any value not listed,
	 * including negatives and numbers above 28, falls to the else branch and runs acceptThrows29.
	 */
	override fun acceptThrows(arg1: T) { when (caseIndex) {
	    0 -> acceptThrows0(arg1)
	    1 -> acceptThrows1(arg1)
	    2 -> acceptThrows2(arg1)
	    3 -> acceptThrows3(arg1)
	    4 -> acceptThrows4(arg1)
	    5 -> acceptThrows5(arg1)
	    6 -> acceptThrows6(arg1)
	    7 -> acceptThrows7(arg1)
	    8 -> acceptThrows8(arg1)
	    9 -> acceptThrows9(arg1)
	    10 -> acceptThrows10(arg1)
	    11 -> acceptThrows11(arg1)
	    12 -> acceptThrows12(arg1)
	    13 -> acceptThrows13(arg1)
	    14 -> acceptThrows14(arg1)
	    15 -> acceptThrows15(arg1)
	    16 -> acceptThrows16(arg1)
	    17 -> acceptThrows17(arg1)
	    18 -> acceptThrows18(arg1)
	    19 -> acceptThrows19(arg1)
	    20 -> acceptThrows20(arg1)
	    21 -> acceptThrows21(arg1)
	    22 -> acceptThrows22(arg1)
	    23 -> acceptThrows23(arg1)
	    24 -> acceptThrows24(arg1)
	    25 -> acceptThrows25(arg1)
	    26 -> acceptThrows26(arg1)
	    27 -> acceptThrows27(arg1)
	    28 -> acceptThrows28(arg1)
	    else -> acceptThrows29(arg1)
	}}

	/**
	 * Case 0 switches the category screen's footer button between next and skip, depending on
	 * whether any category is selected.
	 */
	fun acceptThrows0(arg1: Any?) { with(target  as ExternalNetworkCategoryFragment) { with(arg1 as Int) {
		// If the screen model has no footer model yet, the handler returns here and the button is
		// left as it was.
		val nextButtonModel = (viewModel as ExternalNetworkCategoryFragmentModel).footerModel ?: return

		// any returns false for an empty category list, so a screen with no categories shows skip.
		if ((viewModel as ExternalNetworkCategoryFragmentModel)
				.categories
				.any {
					it.isSelected
				}
		) {
			nextButtonModel.setNextButtonAsNext()
		} else {
			nextButtonModel.setNextButtonAsSkip()
		}

		// Runs after either branch, so the footer model is marked changed whether it became next
		// or skip.
		nextButtonModel.markDirty()
		
	}}}
	/**
	 * Case 1 handles the footer's next press: it logs, hides the keyboard and then advances the
	 * category model with goForward.
	 */
	fun acceptThrows1(arg1: Any?) { with(target  as ExternalNetworkCategoryFragmentModel) { with(arg1 as ExternalOnboardingFooterModel) {
		Timber.d("Next Button Clicked")
		AppUtil.hideKeyboard()
		goForward()
	}}}
	/**
	 * Case 2: true removes the prompt's footer component, and false inserts it again at position 0
	 * so it comes first among the footer components.
	 */
	fun acceptThrows2(arg1: Any?) { with(target  as ExternalNetworkListPromptFragment) { with(arg1 as Boolean) {
		if (this) {
			removeFooterComponent(footerComponent)
		} else {
			addFooterComponent(0, footerComponent)
		}
	}}}
	/**
	 * Case 3 handles a failed continue request on the footer: it logs the message, shows the error
	 * dialog and returns the next button to idle so it can be pressed again.
	 */
	fun acceptThrows3(arg1: Any?) { with(target  as ExternalOnboardingFooterModel) { with(arg1 as CommandError) {
		Timber.e("Continue Onboarding Failed: %s", message)
		DialogUtil.showError(this)
		markNextButtonIdle()
	}}}
	/**
	 * Case 4 runs after the network is refreshed and starts the external membership status
	 * strategy.
	 */
	fun acceptThrows4(arg1: Any?) { with(target  as ExternalNonpaidPlanBuyFragmentModel) { with(arg1 as NetworkData) {
		Timber.d("Refreshed Network. Redirecting user to Membership Status...")
		beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
	}}}
	/**
	 * The fragment@ label lets the delayed task receive the fragment rather than the raiseCurtain
	 * model, which is the inner receiver.
	 */
	fun acceptThrows5(arg1: Any?) { with(target  as ExternalRaiseCurtainFragment) fragment@{ with(arg1 as ExternalRaiseCurtainFragmentModel) {
		(spinnerComponent
			.model as NorviNorModel)
			.transition()
		
		// The spinner transition starts first, and the impression task bound to case 24 runs 2000
		// ms later.
		runWithDelay(ImpressionRecordTask(this@fragment, 24), 2000L)
	}}}
	/**
	 * Case 6 handles the share-location button by asking the screen model to check the location
	 * permission, passing the fragment for the request.
	 */
	fun acceptThrows6(arg1: Any?) { with(target  as ExternalShareLocationFragment) fragment@{ with(arg1 as ButtonModel) {
		Timber.d("Requesting Location Permission")
		(viewModel as ExternalShareLocationFragmentModel)
			.checkLocationPermission(this@fragment)
	}}}
	/**
	 * Case 7 relaunches the app through the sign-back-in screen's view model.
	 */
	fun acceptThrows7(arg1: Any?) { with(target  as ExternalSignBackInFragment) { with(arg1 as ExternalAddANetworkModel) {
		viewModel
			.relaunchApp()
	}}}
	/**
	 * Case 8: true hides the sign-in informer and false shows it. If informerComponent is null,
	 * the safe calls skip the change.
	 */
	fun acceptThrows8(arg1: Any?) { with(target  as ExternalSignInFragment) { with(arg1 as Boolean) {
		(informerComponent
			?.model as ContainerModel?)
			?.apply {
				// this@with is the Boolean argument, because inside apply the plain this is the
				// ContainerModel.
				if (this@with) {
					gone()
				} else {
					show()
				}
			}
		
	}}}
	/**
	 * Case 9 works like case 8, but it uses !!, so a null informerContainer throws
	 * NullPointerException instead of being skipped.
	 */
	fun acceptThrows9(arg1: Any?) { with(target  as ExternalSignUpFragment) { with(arg1 as Boolean) {
		if (this) {
			(informerContainer!!
				.model as ContainerModel)
				.gone()
		} else {
			(informerContainer!!
				.model as ContainerModel)
				.show()
		}
		
	}}}
	/**
	 * Case 10 validates and submits the sign-up form, with a completion action bound to the
	 * sign-up model as case 0.
	 */
	fun acceptThrows10(arg1: Any?) { with(target  as ExternalSignUpFragmentModel) model@{ with(arg1 as ButtonModel) {
		validateAndSubmit(ExternalSignUpAction(this@model, 0))
	}}}
	/**
	 * Case 11 handles a Facebook auth failure. It clears the pending flag, shows the error unless
	 * the user cancelled, and goes back in every case.
	 */
	fun acceptThrows11(arg1: Any?) { with(target  as ExternalFacebookAuthFragmentModel) { with(arg1 as CommandError) {
		authorizationPending = false

		if (!isCode(ErrorCode.CANCELED_OPERATION)) DialogUtil.showError(this)
		goBack()
		
	}}}
	/**
	 * Case 12 handles a Google auth failure the same way as case 11: pending cleared, error shown
	 * unless cancelled, then goBack.
	 */
	fun acceptThrows12(arg1: Any?) { with(target  as ExternalGoogleAuthFragmentModel) { with(arg1 as CommandError) {
		authorizationPending = false

		if (!isCode(ErrorCode.CANCELED_OPERATION)) DialogUtil.showError(this)
		goBack()
		
	}}}
	/**
	 * Case 13 handles a LinkedIn auth failure the same way as cases 11 and 12.
	 */
	fun acceptThrows13(arg1: Any?) { with(target  as ExternalLinkedInAuthFragmentModel) { with(arg1 as CommandError) {
		authorizationPending = false

		if (!isCode(ErrorCode.CANCELED_OPERATION)) DialogUtil.showError(this)
		goBack()
		
	}}}
	/**
	 * Case 14 handles an error in the LinkedIn web client. It closes the loading dialog, logs the
	 * error as a warning and passes it to the LinkedIn dialog's failure path.
	 */
	fun acceptThrows14(arg1: Any?) { with(target  as ExternalLinkedInWebViewClient) { with(arg1 as CommandError) {
		LoadingDialog.close()
		Timber.w(this)
		ExternalLinkedInDialog.failWithError(dialog, this)
		
	}}}
	/**
	 * Case 15 shows the password-reset error with a dismiss action bound to the sending fragment
	 * as case 1.
	 */
	fun acceptThrows15(arg1: Any?) { with(target  as ExternalForgotPasswordSendingFragment) fragment@{ with(arg1 as CommandError) {
		DialogUtil.showError(this, ErrorDismissAction(this@fragment, 1))
	}}}
	/**
	 * Case 16 passes the chosen search result on to the component's resultConsumer.
	 */
	fun acceptThrows16(arg1: Any?) { with(target  as ExternalSearchNetworkResultComponent) { with(arg1 as ExternalSearchNetworkResultModel) {
		resultConsumer.accept(model.result)
	}}}
	/**
	 * Case 17 runs the external membership status step when its model fires.
	 */
	fun acceptThrows17(arg1: Any?) { with(target  as ExternalMembershipStatusStep) { with(arg1 as ExternalMembershipStatusStepModel) {
		execute()
	}}}
	/**
	 * Case 18 marks the next button busy before submitting, so it shows progress while the answers
	 * are sent. Here this is the footer model, so the completion action is bound to the footer as
	 * case 1.
	 */
	fun acceptThrows18(arg1: Any?) { with(target  as ExternalPaidScreeningQuestionsFragmentModel) { with(arg1 as ExternalOnboardingFooterModel) {
		markNextButtonBusy()

		performSubmitAnswers(ExternalOnboardingFooterAction(this, 1))
	}}}
	/**
	 * Case 19 does the same for unpaid screening questions, with the footer action as case 2.
	 */
	fun acceptThrows19(arg1: Any?) { with(target  as ExternalScreeningQuestionsFragmentModel) { with(arg1 as ExternalOnboardingFooterModel) {
		markNextButtonBusy()
		performSubmitAnswers(ExternalOnboardingFooterAction(this, 2))
	}}}
	/**
	 * Case 20: true prepares the action layout for the fade, makes it visible and then fades it
	 * in. false fades out only the action button, not the layout.
	 */
	fun acceptThrows20(arg1: Any?) { with(target  as InternalOnboardingFooterComponent) { with(arg1 as Boolean) {
		if (this) {
			AnimationHelper.fadeInSetup(binding.actionButtonLayout)

			binding.actionButtonLayout
				.visible()
			AnimationHelper.fadeIn(binding.actionButtonLayout)
		} else {
			AnimationHelper.fadeOut(binding.actionButton)
		}
		
	}}}
	/**
	 * Case 21 is the internal-onboarding counterpart of case 4 and starts the internal membership
	 * status strategy.
	 */
	fun acceptThrows21(arg1: Any?) { with(target  as InternalNonpaidPlanBuyFragmentModel) { with(arg1 as NetworkData) {
		Timber.d("Refreshed Network. Redirecting user to Membership Status...")
		beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
	}}}
	/**
	 * Case 22 makes the footer press on plan selection step back through the current strategy.
	 */
	fun acceptThrows22(arg1: Any?) { with(target  as InternalPlanSelectionFragmentModel) { with(arg1 as InternalOnboardingFooterModel) {
		strategy.goBack()
	}}}
	/**
	 * Case 23 runs the internal membership status step when its model fires.
	 */
	fun acceptThrows23(arg1: Any?) { with(target  as InternalMembershipStatusStep) { with(arg1 as InternalMembershipStatusStepModel) {
		execute()
	}}}
	/**
	 * Case 24 marks the footer busy, then submits answers with a DispatchAction bound to the
	 * footer model as case 27.
	 */
	fun acceptThrows24(arg1: Any?) { with(target  as InternalScreeningQuestionsFragmentModel) { with(arg1 as InternalOnboardingFooterModel) {
		markNextButtonBusy()

		performSubmitAnswers(DispatchAction(this, 27))
	}}}
	/**
	 * Case 25 reads the result intent of the expired-subscription flow.
	 */
	fun acceptThrows25(arg1: Any?) { with(target  as ExpiredSubscriptionPopup) { with(arg1 as Intent) {
		// A missing extra reads as false, so nothing happens unless the payment flag was set to
		// true.
		val paymentSuccess = getBooleanExtra("Key::payment_success", false)

		// On success, it navigates to the popup's space with an onboarding callback for case 12.
		if (paymentSuccess) sendNavigationCommand(
			NavigateToSpace(space.id, action = OnboardingCallback(12))
		)
		
	}}}
	/**
	 * Case 26 handles a plan choice in the product list, marking the gutter busy first.
	 */
	fun acceptThrows26(arg1: Any?) { with(target  as ProductListPopup) popup@{ with(arg1 as ButtonGutterModel) {
		markBusy()

		// Unpaid or free bundles go through internal onboarding in the popup's view lifecycle
		// scope. onLaunched is the dispatch2 consumer for case 15, bound to the gutter model and
		// the popup.
		if (bundle.isNonpaid || bundle.isFree) {
			InternalOnboarding.launchOnboarding(
				this@popup,
				viewLifecycleOwner.lifecycleScope,
				bundle,
				plan,
				onLaunched = DispatchSwitchConsumer(this, this@popup, 15)
			)
		} else {
			// Any other bundle handles a back press first and then opens the plan details for that
			// bundle.
			FragmentNavigator.handleBackPressed()
			PlanAboutLauncher.forBundle(bundle)
				.go()
		}
		
	}}}
	/**
	 * Case 27 copies the fetched referral link into the clipboard field's model and then marks the
	 * model changed.
	 */
	fun acceptThrows27(arg1: Any?) { with(target  as ClipboardFieldComponent) { with(arg1 as ReferralLinkData) {
		(model as ClipboardFieldModel)
			.also { model ->
				model.textToCopy = referralLink
				model.markDirty()
			}
		
	}}}
	/**
	 * Case 28 passes the optional to whenPresent with a click action bound to the dialog as case
	 * 0.
	 */
	fun acceptThrows28(arg1: Any?) { with(target  as LegacyCoverPhotoDialog) dialog@{ with(arg1 as MNOptional<Any?>) {
		whenPresent(ClickActionFunction(this@dialog, 0))
	}}}
	/**
	 * Case 29 acts only when the string is exactly "FOLLOW". Following and NotFollowing both call
	 * onClick on the state, and any other string leaves the state alone.
	 */
	fun acceptThrows29(arg1: Any?) { with(target as FollowButtonState) { with(arg1 as String) {
		if (this == "FOLLOW") {
			when (target) {
				is FollowButtonState.Following -> target.onClick()
				
				is FollowButtonState.Loading -> Unit // no op
					
				is FollowButtonState.NotFollowing -> target.onClick()
					
			}
		}
	}}}
}

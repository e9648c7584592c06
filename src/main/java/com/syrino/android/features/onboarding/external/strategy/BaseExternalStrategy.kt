package com.syrino.android.features.onboarding.external.strategy

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.*
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.*
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkCreateSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy.ExternalPaidNetworkSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy.ExternalPrivateNetworkSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.google.ExternalGoogleAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.ExternalSocialAuthFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragmentModel
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworkSearchFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragment
import com.syrino.android.features.onboarding.external.screens.user.questions.*
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One flow of external onboarding: walks the screens of its strategy type in order and publishes
 * each move as a ScreenState that the container fragment shows; past its last screen it pops
 * itself from the navigator. It also builds each screen's fragment and model, choosing the
 * sign-up model by the prime flow (network creation, paid, private or plain join).
 */
open class BaseExternalStrategy(val currentStrategyType: ExternalOnboardingStrategy) {
    data class ScreenState(val screen: ExternalOnboardingScreen, val transition: ScreenTransition)

    private val screens: List<ExternalOnboardingScreen> = currentStrategyType.screens.toList()
    private val screenStack: MutableList<ExternalOnboardingScreen> = mutableListOf()
    private val screenState = MutableStateFlow(ScreenState(NONE, ScreenTransition.FORWARD))

    var bypassReturnTargetScreen: ExternalOnboardingScreen = NONE
    var bypassReturnTargetStrategy: ExternalOnboardingStrategy = ExternalOnboardingStrategy.NONE
    var bypassFinishedHandler: MNAction? = null

    val currentScreen: StateFlow<ScreenState>
        get() = screenState

    val currentScreenType: ExternalOnboardingScreen
        get() = screenStack.lastOrNull() ?: NONE

    fun hasScreenTypeInStack(screen: ExternalOnboardingScreen): Boolean = screen in screenStack

    fun canGoBack(): Boolean = screenStack.size > 1

    @JvmOverloads
    fun begin(from: ExternalOnboardingScreen = NONE) {
        screenStack.clear()
        // Starts at the given screen when this flow has it, otherwise at the first screen.
        showScreenAt(screens.indexOf(from).coerceAtLeast(0), ScreenTransition.FORWARD)
    }

    fun resume() {
        screenStack.removeLastOrNull()?.let { showScreen(it, ScreenTransition.BACKWARD) } ?: begin()
    }

    /** Only a token-gated plan picks its wallet (WALLET_CONFIRMATION) before its payment's confirmation; other plans pass that step. */
    fun goForward() = (screens.indexOf(currentScreenType) + 1).let { next ->
        showScreenAt(if (screens.getOrNull(next) == WALLET_CONFIRMATION && !ExternalOnboarding.userCredentials.plan.isTokenGated) next + 1 else next, ScreenTransition.FORWARD)
    }

    fun goBack() {
        if (canGoBack()) {
            screenStack.removeAt(screenStack.lastIndex)
            screenState.value = ScreenState(currentScreenType, ScreenTransition.BACKWARD)
        } else {
            ExternalOnboarding.navigator.popCurrentStrategy(ScreenTransition.BACKWARD)
        }
    }

    fun clearNavigationHistory() {
        val current = screenStack.lastOrNull() ?: return
        screenStack.clear()
        screenStack.add(current)
    }

    /** Publishes EXIT: the container ends onboarding (or goes back, for a backward exit). */
    fun exit(transition: ScreenTransition = ScreenTransition.FORWARD) {
        screenState.value = ScreenState(EXIT, transition)
    }

    private fun showScreenAt(index: Int, transition: ScreenTransition) {
        screens.getOrNull(index)?.let { showScreen(it, transition) } ?: finish()
    }

    /**
     * Past the last screen: a bypass goes on to its return target (or only runs its handler); a sign-up flow or
     * forgot password, its member now signed in, goes on to completion, as a social sign-up does; others pop themselves.
     */
    private fun finish() {
        val navigator = ExternalOnboarding.navigator
        bypassFinishedHandler?.run()
        when {
            bypassReturnTargetStrategy != ExternalOnboardingStrategy.NONE ->
                navigator.beginStrategy(bypassReturnTargetStrategy, bypassReturnTargetScreen, popCurrent = true)
            bypassFinishedHandler != null -> Unit
            // A paid network's new member goes on to choose a plan and pay (their membership waits for it), from
            // the registration form too; their account made, going back leads to their membership status, not the form.
            currentStrategyType.isSignUpStrategy && Network.intermediate(true).isPaid -> {
                navigator.beginBypassStrategy(ExternalOnboardingStrategy.PAID_TAIL, ExternalOnboardingScreen.NONE, ExternalOnboardingStrategy.NONE)
                navigator.markPointOfNoReturn()
            }
            // Forgot password ends past its sent alert once its link has signed the member in.
            currentStrategyType.isSignUpStrategy || currentStrategyType == ExternalOnboardingStrategy.FORGOT_PASSWORD -> navigator.beginCompletion()
            else -> navigator.popCurrentStrategy()
        }
    }

    /** Puts [screen] on this flow's stack without publishing it: its caller shows that screen itself. */
    fun markShown(screen: ExternalOnboardingScreen) {
        screenStack.add(screen)
    }

    fun showScreen(screen: ExternalOnboardingScreen, transition: ScreenTransition) {
        screenStack.add(screen)
        screenState.value = ScreenState(screen, transition)
    }

    fun createInstance(screen: ExternalOnboardingScreen): MBFragment = when (screen) {
        SPLASH -> ExternalSplashComposeFragment()
        CHOOSER -> ExternalChooserComposeFragment()
        SIGN_IN -> ExternalSignInFragment()
        SIGN_UP, REGISTRATION_FORM -> ExternalSignUpFragment()
        SIGN_BACK_IN -> ExternalSignBackInFragment()
        NETWORK_SEARCH -> ExternalNetworkSearchFragment()
        SSO_AUTH -> ExternalSSOAuthFragment()
        NETWORK_CATEGORY -> ExternalNetworkCategoryFragment()
        NETWORK_NAME -> ExternalNetworkNameFragment()
        NETWORK_LIST_PROMPT -> ExternalNetworkListPromptFragment()
        NETWORK_LIST_SENDING -> ExternalNetworkListSendingFragment()
        FORGOT_PASSWORD_PROMPT -> ExternalForgotPasswordPromptFragment()
        FORGOT_PASSWORD_SENDING -> ExternalForgotPasswordSendingFragment()
        RAISE_CURTAIN -> ExternalRaiseCurtainFragment()
        PLAN_SELECTION -> ExternalPlanSelectionFragment()
        // A nonpaid bundle is joined by its own screen (ExternalNonpaidPlanBuyFragmentModel's screen is this one); a token-gated
        // plan's wallet picked on WALLET_CONFIRMATION (the screen both wallet models name) is confirmed here.
        PAYMENT_CONFIRMATION -> if (ExternalOnboarding.userCredentials.bundle.isNonpaid()) ExternalNonpaidPlanBuyFragment()
            else if (ExternalOnboarding.userCredentials.plan.isTokenGated) ExternalWalletConfirmationFragment() else ExternalPaymentFragment()
        WALLET_CONFIRMATION -> ExternalSelectWalletFragment()
        MEMBERSHIP_STATUS -> ExternalMembershipStatusFragment()
        PAYMENT_SUCCESS -> ExternalPaymentSuccessFragment()
        ALERT_FORGOT_PASSWORD_SENT -> ExternalAlertPasswordSentFragment()
        SOCIAL_AUTH_GOOGLE, SOCIAL_AUTH_FACEBOOK, SOCIAL_AUTH_LINKEDIN -> ExternalSocialAuthFragment()
        ALERT_NETWORK_LIST_SENT -> ExternalAlertNetworkListSentFragment()
        SCREENING_QUESTIONS -> ExternalScreeningQuestionsFragment()
        ALERT_PENDING_APPROVAL -> ExternalAlertPendingApprovalFragment()
        else -> throw IllegalArgumentException("No onboarding fragment for $screen")
    }

    fun createViewModel(handler: SubscriptionHandler, screen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel = when (screen) {
        CHOOSER -> ExternalChooserFragmentModel(handler)
        SIGN_IN -> ExternalSignInFragmentModel(handler)
        SIGN_UP, REGISTRATION_FORM -> when (ExternalOnboarding.navigator.currentPrimeStrategyType) {
            ExternalOnboardingStrategy.CREATE_NETWORK -> ExternalNetworkCreateSignUpFragmentModel(handler)
            ExternalOnboardingStrategy.PAID_SIGN_UP -> ExternalPaidNetworkSignUpFragmentModel(handler)
            ExternalOnboardingStrategy.PRIVATE_SIGN_UP -> ExternalPrivateNetworkSignUpFragmentModel(handler)
            else -> ExternalNetworkJoinSignUpFragmentModel(handler)
        }
        SIGN_BACK_IN -> ExternalSignBackInFragmentModel(handler)
        SSO_AUTH -> ExternalSSOAuthFragmentModel(handler)
        NETWORK_CATEGORY -> ExternalNetworkCategoryFragmentModel(handler)
        NETWORK_SEARCH -> ExternalNetworkSearchFragmentModel(handler)
        NETWORK_LIST_PROMPT -> ExternalNetworkListPromptFragmentModel(handler)
        NETWORK_LIST_SENDING -> ExternalNetworkListSendingFragmentModel(handler)
        FORGOT_PASSWORD_PROMPT -> ExternalForgotPasswordPromptFragmentModel(handler)
        FORGOT_PASSWORD_SENDING -> ExternalForgotPasswordSendingFragmentModel(handler)
        ALERT_FORGOT_PASSWORD_SENT -> ExternalAlertPasswordSentFragmentModel(handler)
        SOCIAL_AUTH_GOOGLE -> ExternalGoogleAuthFragmentModel(handler)
        SOCIAL_AUTH_FACEBOOK -> ExternalFacebookAuthFragmentModel(handler)
        SOCIAL_AUTH_LINKEDIN -> ExternalLinkedInAuthFragmentModel(handler)
        PLAN_SELECTION -> ExternalPlanSelectionFragmentModel(handler)
        MEMBERSHIP_STATUS -> ExternalMembershipStatusFragmentModel(handler)
        RAISE_CURTAIN -> ExternalRaiseCurtainFragmentModel(handler)
        PAYMENT_CONFIRMATION -> ExternalPaymentFragmentModel(handler)
        ALERT_NETWORK_LIST_SENT -> ExternalAlertNetworkListSentFragmentModel(handler)
        SCREENING_QUESTIONS -> when (currentStrategyType) {
            ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL -> ExternalPrivateScreeningQuestionsFragmentModel(handler)
            else -> ExternalPaidScreeningQuestionsFragmentModel(handler)
        }
        ALERT_PENDING_APPROVAL -> ExternalAlertPendingApprovalFragmentModel(handler)
        else -> throw IllegalArgumentException("No onboarding model for $screen")
    }
}

package com.syrino.android.features.onboarding.external.models.constants

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.*
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalNetworkCreationPrimeStrategy

/**
 * The flows of external onboarding, each with the screens it walks through in order. A prime
 * strategy is a main flow (sign in, sign up, network creation...) that the helper flows (social
 * auth, forgot password, gates) serve.
 */
enum class ExternalOnboardingStrategy(
    val isPrimeStrategy: Boolean = false,
    val isSignInStrategy: Boolean = false,
    val isSignUpStrategy: Boolean = false,
    vararg val screens: ExternalOnboardingScreen,
) {
    NONE,
    LAUNCH_MULTI_TENANT(true, false, false, SPLASH, CHOOSER, NETWORK_SEARCH),
    SIGN_IN(true, true, false, ExternalOnboardingScreen.SIGN_IN),
    NETWORK_SIGN_IN(true, true, false, ExternalOnboardingScreen.SIGN_IN),
    NETWORK_SIGN_UP(true, false, true, SIGN_UP),
    PAID_SIGN_UP(true, false, true, SIGN_UP),
    PRIVATE_SIGN_UP(true, false, true, SIGN_UP),
    CREATE_NETWORK(true, false, false, NETWORK_CATEGORY, SIGN_UP, NETWORK_NAME, RAISE_CURTAIN, EXIT),
    REQUEST_NETWORKS(true, false, false, NETWORK_LIST_PROMPT, NETWORK_LIST_SENDING, ALERT_NETWORK_LIST_SENT),
    MEMBERSHIP_STATUS(true, false, false, ExternalOnboardingScreen.MEMBERSHIP_STATUS),
    PLAN_MODIFICATION(true, false, false, PLAN_SELECTION, WALLET_CONFIRMATION, PAYMENT_CONFIRMATION, PAYMENT_SUCCESS),
    ACCOUNT_MANAGEMENT(true, false, false, ExternalOnboardingScreen.MEMBERSHIP_STATUS),
    COMPLETION(true, false, false, RAISE_CURTAIN, EXIT),
    FORGOT_PASSWORD(false, false, false, FORGOT_PASSWORD_PROMPT, FORGOT_PASSWORD_SENDING, ALERT_FORGOT_PASSWORD_SENT),
    GOOGLE_AUTH(false, false, false, SOCIAL_AUTH_GOOGLE),
    FACEBOOK_AUTH(false, false, false, SOCIAL_AUTH_FACEBOOK),
    LINKEDIN_AUTH(false, false, false, SOCIAL_AUTH_LINKEDIN),
    EXTERNAL_GATES(false, false, false, ExternalOnboardingScreen.MEMBERSHIP_STATUS),
    QUESTIONS_GATE(false, false, false, ExternalOnboardingScreen.MEMBERSHIP_STATUS),
    PRIVATE_QUESTIONS_AND_APPROVAL(false, false, false, SCREENING_QUESTIONS, ALERT_PENDING_APPROVAL),
    PAID_QUESTIONS_AND_APPROVAL(false, false, false, ExternalOnboardingScreen.MEMBERSHIP_STATUS),
    PAID_TAIL(false, false, false, PLAN_SELECTION, WALLET_CONFIRMATION, PAYMENT_CONFIRMATION, PAYMENT_SUCCESS),
    DELETE_ACCOUNT(false, false, false, EXIT);

    fun createStrategyInstance(): BaseExternalStrategy = when (this) {
        CREATE_NETWORK -> ExternalNetworkCreationPrimeStrategy()
        else -> BaseExternalStrategy(this)
    }
}

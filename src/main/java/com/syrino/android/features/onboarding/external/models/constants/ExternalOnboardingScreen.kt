package com.syrino.android.features.onboarding.external.models.constants

/** The screens of external onboarding; NONE shows nothing and EXIT ends onboarding. */
enum class ExternalOnboardingScreen {
    NONE,
    EXIT,
    SPLASH,
    CHOOSER,
    SIGN_IN,
    SIGN_UP,
    SIGN_BACK_IN,
    REGISTRATION_FORM,
    SSO_AUTH,
    SOCIAL_AUTH_GOOGLE,
    SOCIAL_AUTH_FACEBOOK,
    SOCIAL_AUTH_LINKEDIN,
    FORGOT_PASSWORD_PROMPT,
    FORGOT_PASSWORD_SENDING,
    ALERT_FORGOT_PASSWORD_SENT,
    NETWORK_SEARCH,
    NETWORK_CATEGORY,
    NETWORK_LIST_PROMPT,
    NETWORK_LIST_SENDING,
    PLAN_SELECTION,
    PAYMENT_CONFIRMATION,
    WALLET_CONFIRMATION,
    MEMBERSHIP_STATUS,
    RAISE_CURTAIN,
}

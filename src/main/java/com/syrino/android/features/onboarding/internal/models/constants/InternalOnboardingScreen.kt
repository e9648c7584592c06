package com.syrino.android.features.onboarding.internal.models.constants

/** The screens of internal onboarding; NONE shows nothing and EXIT ends onboarding. */
enum class InternalOnboardingScreen {
    NONE,
    EXIT,
    DEBUG,
    PLAN_SELECTION,
    PAYMENT_CONFIRMATION,
    WALLET_CONFIRMATION,
    MEMBERSHIP_STATUS,
}

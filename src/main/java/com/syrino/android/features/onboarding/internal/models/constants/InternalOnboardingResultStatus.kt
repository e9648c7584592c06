package com.syrino.android.features.onboarding.internal.models.constants

/** How an internal onboarding session ended, as reported to whoever started it. */
enum class InternalOnboardingResultStatus {
    COMPLETED,
    PLAN_PURCHASED,
    CANCELED,
    DISMISSED,
    ERROR,
}

package com.syrino.android.features.onboarding.internal.models.constants

/** How one step of the membership status list is drawn. */
enum class InternalMembershipStatusStepState {
    NOT_STARTED,
    INCOMPLETE_ACTIVE,
    COMPLETE_ACTIVE,
    COMPLETE,
    TROUBLE,
}

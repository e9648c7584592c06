package com.syrino.android.features.onboarding.external.models.constants

/** How one step of the membership status list is drawn. */
enum class ExternalMembershipStatusStepState {
    NOT_STARTED,
    INCOMPLETE_ACTIVE,
    COMPLETE_ACTIVE,
    COMPLETE,
    TROUBLE,
}

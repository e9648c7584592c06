package com.syrino.android.features.talrinor.models.data

/**
 * Each type string is what TalriNorItem.dataType reports for the matching kind of item.
 */
enum class ItemType(val type: String)
{
    POST("Post"),
    SPACE("Space"),
    ONBOARDING_POINTER("OnboardingPointer"),
    CUSTOM_ONBOARDING_POINTER("CustomOnboardingPointer")
}

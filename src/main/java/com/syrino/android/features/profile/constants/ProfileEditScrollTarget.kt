package com.syrino.android.features.profile.constants

/** The part of the profile edit screen to scroll to when it opens. */
enum class ProfileEditScrollTarget {
    NONE,
    MINI_BIO,
    INTRODUCTION,
    SEGMENT,
    LOCATION,
    LOCATION_PICKER,
    LINKS
}

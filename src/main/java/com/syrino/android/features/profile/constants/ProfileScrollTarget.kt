package com.syrino.android.features.profile.constants

/** The part of the profile screen to scroll to when it opens. */
enum class ProfileScrollTarget {
    DEFAULT,
    EVENTS
}

package com.syrino.android.features.profile.models

/** What the follow button on a profile shows, and what a tap on it does. */
sealed class FollowButtonState {
    /** The user follows the person; a tap un-follows. */
    data class Following(val onClick: () -> Unit) : FollowButtonState()

    /** A follow change is in progress; taps do nothing. */
    object Loading : FollowButtonState()

    /** The user does not follow the person; a tap follows. */
    data class NotFollowing(val onClick: () -> Unit) : FollowButtonState()
}

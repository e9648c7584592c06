package com.syrino.android.app.analytics

/**
 * What was shared; the name is sent as given, after "shared".
 */
enum class ShareEvent(val shareEventName: String) {
    MEMBERS_EXPLORE_PLACEHOLDER_INVITE_LINK("members_explore_placeholder_invite_link"),
    MEMBERS_EXPLORE_EMPTY_SPACE_INVITE_LINK("members_explore_empty_space_invite_link"),
}

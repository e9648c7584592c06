package com.syrino.android.data.constants

/**
 * Sets of ids that the current user is tracked against (cheered, saved, followed, ...).
 */
enum class TrackedIDType
{
    POST_CHEER,
    POST_COMMENT,
    POST_SAVED,
    COMMENT_CHEER,
    COMMENT_REPLY,
    MEMBER_FOLLOW,
    MEMBER_BLACKLIST,
    FLEX_SPACE_MEMBER,
    FLEX_SPACE_MODERATOR,
    FLEX_SPACE_HOST,
    NOTIFICATION_DISABLED_SPACE_IDS,
    MUTED_SPACE_CHAT_CONVERSATIONS
}

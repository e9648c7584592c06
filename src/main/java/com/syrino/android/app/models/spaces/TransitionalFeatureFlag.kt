/*
 * Gives each transitional feature flag a string key made of a flag name, a colon and one of the
 * tier suffixes below; every entry shares the same false fallback.
 */
package com.syrino.android.app.models.spaces

/**
 * Tier suffixes; several entries share one, so changing a value here changes the key of each entry
 * that uses it.
 */
private const val GENERAL = "general"
private const val GENERAL2 = "general2"
private const val INTERNAL = "internal"
private const val ALPHA = "alpha"
private const val BUILD = "build"

/**
 * Keys are built by string templates, so COLLAPSE_TOC's fieldName is "collapse_toc:general".
 */
enum class TransitionalFeatureFlag(
    val fieldName: String
) {
    COLLAPSE_TOC(
        fieldName = "collapse_toc:$GENERAL"
    ),

    AT_MENTIONS_IN_LIVE_CHAT(
        fieldName = "at_mentions_in_live_chat:$INTERNAL"
    ),

    CUSTOM_TERMS_AND_CONDITIONS(
        fieldName = "custom_terms_and_conditions:$GENERAL"
    ),

    ANDROID_TEXT_VIEW_TOUCH_LISTENER(
        fieldName = "android_text_view_touch_listener:$GENERAL"
    ),

    ANDROID_CHAT_COMPOSE_MIGRATION(
        fieldName = "android_chat_compose_migration:$GENERAL2"
    ),

    SPACE_CHAT_IN_CONVERSATIONS_LIST(
        fieldName = "space_chat_in_conversations_list:$INTERNAL"
    ),

    CHAT_THREADS(
        fieldName = "chat_threads:$GENERAL"
    ),

    SETTINGS_PAGES_REDESIGN(
        fieldName = "settings_pages_redesign:$GENERAL"
    ),

    /**
     * The key here is not the entry name lowercased, so renaming the entry leaves its key
     * unchanged.
     */
    HIDE_MUTED_CONVERSATIONS(
        fieldName = "hide_muted_conversations_mobile:$GENERAL"
    ),

    LIVESTREAM_RESEND_INVITATION(
        fieldName = "livestream_resend_invitation:$GENERAL"
    ),

    AVATAR_STACK(
        fieldName = "avatar_stack:$GENERAL"
    ),

    EMBEDS_3_TIER_DISPLAY(
        fieldName = "embeds_3_tier_display:$ALPHA"
    ),

    /**
     * The key's name part does not match the entry name.
     */
    NEW_PROFILE(
        fieldName = "mobile_profile_redesign:$BUILD"
    ),

    NATIVE_VIDEOS_IN_COMMENTS(
        fieldName = "native_video_in_post_comments:$ALPHA"
    ),

    LIVESTREAM_PREVIEW_FALLBACK(
        fieldName = "livestream_preview_fallback:$GENERAL"
    ),

    LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID(
        fieldName = "livestream_speaker_configuration_revamp_android:$BUILD"
    );

    /**
     * No constructor parameter sets this, so it is false for every entry.
     */
    val fallbackValue: Boolean = false
}

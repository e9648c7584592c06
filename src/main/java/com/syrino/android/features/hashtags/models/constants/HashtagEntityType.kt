package com.syrino.android.features.hashtags.models.constants

/** What is being written when hashtags are suggested; [type] is sent as target_entity_type (null: none). */
enum class HashtagEntityType(val type: String?) {
    NONE(null),
    POST("post"),
    COMMENT("comment"),
    CHAT("chat_message"),
}

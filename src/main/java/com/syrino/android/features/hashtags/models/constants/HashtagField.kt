package com.syrino.android.features.hashtags.models.constants

/** Which field of the entity the hashtag goes in; [field] is sent as target_field (null: none). */
enum class HashtagField(val field: String?) {
    NONE(null),
    TEXT("text"),
    DESCRIPTION("description"),
}

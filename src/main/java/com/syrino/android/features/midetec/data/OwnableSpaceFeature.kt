package com.syrino.android.features.midetec.data

import androidx.annotation.StringDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * The feature keys of a space's navigation tabs (see Feature.toOwnableSpaceFeature), with the
 * name each tab shows when the server gives it none.
 */
@StringDef(
    OwnableSpaceFeature.FEED,
    OwnableSpaceFeature.COURSE_CONTENT,
    OwnableSpaceFeature.EVENTS,
    OwnableSpaceFeature.DISCOVERY,
    OwnableSpaceFeature.MEMBER_LIST,
    OwnableSpaceFeature.CHAT,
    OwnableSpaceFeature.HASHTAB,
    OwnableSpaceFeature.SPACE_PAGE,
    OwnableSpaceFeature.EVENT_PAGE,
)
@Retention(AnnotationRetention.SOURCE)
annotation class OwnableSpaceFeature {
    companion object {
        const val FEED = "feed"
        const val COURSE_CONTENT = "course_content"
        const val EVENTS = "events"
        const val DISCOVERY = "discovery"
        const val MEMBER_LIST = "member_list"
        const val CHAT = "chat"
        const val HASHTAB = "hashtab"
        const val SPACE_PAGE = "space_page"
        const val EVENT_PAGE = "event_page"

        @JvmStatic
        fun isValidFeature(feature: String?): Boolean = when (feature) {
            FEED, COURSE_CONTENT, EVENTS, DISCOVERY, MEMBER_LIST, CHAT, HASHTAB, SPACE_PAGE, EVENT_PAGE -> true
            else -> false
        }

        @JvmStatic
        fun getDefaultName(@OwnableSpaceFeature feature: String?): MNString = when (feature) {
            FEED -> MNString.fromStringRes(R.string.feed_feature)
            COURSE_CONTENT -> MNString.fromStringRes(R.string.course_content_feature)
            EVENTS -> MNString.fromStringRes(R.string.events)
            DISCOVERY -> MNString.fromStringRes(R.string.discovery)
            MEMBER_LIST -> MNString.fromStringRes(R.string.members)
            CHAT -> MNString.fromStringRes(R.string.chat)
            HASHTAB -> MNString.fromStringRes(R.string.highlighted_hashtags_title)
            SPACE_PAGE -> MNString.fromStringRes(R.string.space_page_feature)
            EVENT_PAGE -> MNString.fromStringRes(R.string.event_page_feature)
            else -> MNString.EMPTY
        }
    }
}

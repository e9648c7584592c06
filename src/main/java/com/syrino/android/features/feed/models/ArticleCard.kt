package com.syrino.android.features.feed.models

import com.syrino.android.data.json.FeedData

/**
 * Card of an article, quiz or space page post; course items are articles too.
 */
open class ArticleCard(feedData: FeedData) : PostCard(feedData) {
    /** Its author, and the owning space's hosts and moderators, may edit it (on the network's web page) or move it. */
    override val canCurrentUserEdit: Boolean get() = isHostOrModeratorOrCreator()

    companion object {
        @JvmStatic
        fun create(feedData: FeedData): ArticleCard =
            if (feedData.post?.promptType?.startsWith("course_") == true) com.syrino.android.features.feed.cards.post.course.CourseItemCard(feedData)
            else ArticleCard(feedData)
    }
}

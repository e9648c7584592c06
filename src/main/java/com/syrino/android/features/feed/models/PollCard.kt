package com.syrino.android.features.feed.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.ChoicesEntity

/**
 * Card of a poll post; the poll's treatment picks the subclass, its choices follow the post.
 */
open class PollCard(feedData: FeedData) : PostCard(feedData) {
    /** Its author, and the owning space's hosts and moderators, may edit or move it. */
    override val canCurrentUserEdit: Boolean get() = isHostOrModeratorOrCreator()
    val choices: ChoicesEntity = ChoicesEntity().also { it.initialize(feedData.post?.choices) }

    val areAnswersPublic: Boolean get() = post.publicAnswers
    val pollType: String get() = post.pollType
    val foregroundColor: MNColor get() = contextTheme.textOnButtonColor
    val pollSelectorBackgroundColor: MNColor get() = contextTheme.buttonColor

    override fun onFeedDataUpdated() {
        super.onFeedDataUpdated()
        choices.initialize(post.choices)
    }

    companion object {
        @JvmStatic
        fun create(feedData: FeedData): PollCard = when (feedData.post?.pollType) {
            "hot_cold", "continuous" -> PollHotColdCard(feedData)
            "percentage" -> PollPercentageCard(feedData)
            else -> PollMultipleChoiceCard(feedData)
        }

        @JvmStatic
        fun empty(): PollCard = PollCard(FeedData())

        /** Puts the fetched poll into the card, has the feeds holding it draw it again, and runs [onRefreshed]. */
        @JvmStatic
        fun handleRefreshedPost(card: PollCard, onRefreshed: MNAction, freshPoll: PostData) {
            card.feedData.post = freshPoll
            card.onFeedDataUpdated()
            Feed.refreshCard(card)
            onRefreshed.run()
        }
    }
}

class PollMultipleChoiceCard(feedData: FeedData) : PollCard(feedData)

class PollPercentageCard(feedData: FeedData) : PollCard(feedData)

class PollHotColdCard(feedData: FeedData) : PollCard(feedData)

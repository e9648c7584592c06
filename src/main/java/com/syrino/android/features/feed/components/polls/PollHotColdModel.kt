/*
 * Extends the poll model with the post's maximum value, which the hot/cold component uses to scale
 * votes and the chart.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.shared.FeedScreenHost

class PollHotColdModel : PollModel<PollHotColdModel>() {
    /**
     * Stays 9 until populateFromCardModel copies the post's maximum.
     */
    var maxValue = 9
        private set
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY

    override fun populateFromCardModel(cardModel: PollCard): PollHotColdModel {
        return super.populateFromCardModel(cardModel).apply {
            maxValue = cardModel.post.maxValue
        }
    }
}

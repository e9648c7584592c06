/*
 * Averages the community's percentage answers. Each choice's value is weighted by its tally, and
 * the sum is divided by totalVoteCount and rounded. For example, 20 with 3 votes and 80 with 1
 * vote give 140, and with totalVoteCount 4 the result is 35. Zero votes return 0.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.shared.FeedScreenHost
import kotlin.math.roundToInt

class PollPercentageModel : PollModel<PollPercentageModel>() {

    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY

    fun getCommunityAveragePercentage(): Int {
        var total = 0
        for (c in choices)
            total += c.value * c.tally

        if (totalVoteCount == 0)
            return 0

        return (total.toFloat() / totalVoteCount).roundToInt()
    }
}

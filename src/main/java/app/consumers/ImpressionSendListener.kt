package app.consumers

import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Runs once queued impressions were sent: the sent ids leave the tracker's queue, card impressions
 * for [kind] 0 and ad impressions for 1, so that impressions queued meanwhile stay for the next
 * flush.
 */
class ImpressionSendListener(
    private val tracker: ImpressionsTracker,
    private val impressionIds: List<Any?>,
    private val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        val queue = if (kind == 0) tracker.cardImpressions else tracker.adImpressions
        impressionIds.forEach { queue.remove(it) }
    }
}

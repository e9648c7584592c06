/*
 * Serializable deferred action that hands its card to onSuccess when run; whatever the index, the
 * card is passed the same way.
 */
package app.results

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.FeedCard
import java.io.Serializable

class FeedCardAction(
    val onSuccess: MNConsumer<FeedCard>,
    val card: FeedCard,
    val index: Int,
): MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            0 -> onSuccess.accept(card)
            else -> onSuccess.accept(card)
        }
    }
}

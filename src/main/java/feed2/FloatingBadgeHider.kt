package feed2

import com.syrino.android.features.feed.shared.FeedComposite
import kotlinx.coroutines.delay

/**
 * Coroutine that hides the FeedComposite floating badge after three seconds.
 */
class FloatingBadgeHider(private val composite: FeedComposite) {

    suspend operator fun invoke() {
        // Delay in milliseconds; cancelling the coroutine before it elapses leaves the badge
        // showing.
        delay(3000L)
        composite.hideFloatingBadge()
    }
}

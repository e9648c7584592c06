/*
 * Keeps the feed and its host in step with the prompt set container's list as prompts are removed
 * or scrolled.
 */
package app.zenmebex

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetContainerComponent
import com.syrino.android.features.feed.models.Feed
import java.io.Serializable

/*
 Callbacks for the prompt set container.
 Mode 0 handles a removed prompt position, any other mode handles a scroll direction change.
 */
class ZenmeBexSetCallback<T>(
    private val container: ZenmeBexSetContainerComponent,
    private val mode: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(t: T) {
        when (mode) {
            0 -> {
                val position = t as Int
                // The count is read after the removal. Removing the only prompt leaves 0, which
                // drops the whole card from the feed rather than notifying an empty list.
                if (container.adapter.itemCount == 0) {
                    Feed.removeCard(container.model.cardModel)
                } else {
                    container.adapter.notifyItemRemoved(position)
                }
            }
            else -> {
                val direction = t as Int
                // Horizontal scrolling turns off the host's scroll intercept, and vertical
                // directions change nothing.
                if (ScrollDirection.isHorizontal(direction)) {
                    container.model.feedHost.toggleHostScrollIntercept(false)
                }
            }
        }
    }
}

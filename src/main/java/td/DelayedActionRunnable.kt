package td

import com.syrino.android.features.carousel.adapters.holders.DiscoveryViewHolder
import com.syrino.android.features.carousel.data.DiscoveryGroup
import java.io.Serializable

/**
 * The type-dispatched delayed runnable of app.tasks, under the name its Java callers use. Type 4
 * runs once a discovery card row has laid out its new data: the "see more" link starts in the
 * state DiscoveryViewHelper's scroll listener gives it (faded while the row is at its start).
 */
class DelayedActionRunnable(val first: Any?, val second: Any?, val type: Int) : Runnable, Serializable {
    override fun run() {
        if (type != 4) return app.tasks.DelayedActionRunnable(first, second, type).run()
        val holder = first as DiscoveryViewHolder
        if ((second as DiscoveryGroup).hasMore()) {
            holder.cardsSeeMoreTextView.alpha = if (holder.cardsRecyclerView.canScrollHorizontally(-1)) 1f else 0.6f
        }
    }
}

/*
 * Reports ad impressions while a RecyclerView of advertisement cards scrolls. onScrollStateChanged
 * works out the scroll direction by comparing the first visible position with the one stored at
 * the previous state change. onScrolled reads that stored flag and passes each visible card, its
 * view, the direction and the screen width from Config to the impressions tracker. The casts
 * require a LinearLayoutManager and an AdvertisementCardAdapter; any other type throws
 * ClassCastException.
 */
package app.ads.carousel

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.managers.Config
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter

class AdvertisementScrollListener : RecyclerView.OnScrollListener()
{
    /**
     * Starts at NO_POSITION (-1), so the first state change that sees item 0 or later counts as
     * moving forward and sets scrollingUp to false.
     */
    private var lastFirstVisiblePosition      = RecyclerView.NO_POSITION
    /**
     * True only after the first visible position has decreased between two state changes;
     * onScrolled reuses the last value.
     */
    private var scrollingUp                   = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
    {
        super.onScrollStateChanged(recyclerView, newState)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // Direction is only updated when the first visible item changes
        if (firstVisibleItemPosition > this.lastFirstVisiblePosition) this.scrollingUp = false
        else if (firstVisibleItemPosition < this.lastFirstVisiblePosition) this.scrollingUp = true
        this.lastFirstVisiblePosition = firstVisibleItemPosition
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
    {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val screenWidth = Config.screenWidthDeprecated
        val adapter = recyclerView.adapter as AdvertisementCardAdapter
        for (i in firstVisibleItemPosition..lastVisibleItemPosition)
        {
            // Skips positions at or beyond the adapter's count, so a stale layout position after
            // the data shrinks never reaches getItem.
            if (i < adapter.itemCount)
            {
                val advertisement = adapter.getItem(i)
                // Child indexes are relative to the first visible item, for example position 7
                // with first visible 5 reads child 2, which assumes child 0 holds the first
                // visible item.
                val view = recyclerView.getChildAt(i - firstVisibleItemPosition)
                if (advertisement != null && view != null)
                {
                    ImpressionsTracker.getInstance().setImpressionForAdvertisementPrompt(
                        advertisement, view, scrollingUp, screenWidth)
                }
            }
        }
    }
}

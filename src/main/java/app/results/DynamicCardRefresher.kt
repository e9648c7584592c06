/*
 * When invoked, finds the card's position in the feed and asks the dynamic change listener to
 * refresh that position; a card absent from the feed is ignored.
 */
package app.results

import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import timber.log.Timber

class DynamicCardRefresher(
    val feedInstance: FeedInstance,
    val card: FeedCard,
) : () -> Unit
{
    override fun invoke()
    {
        val cardPosition = feedInstance.getItemPosition(card)
        if (cardPosition > -1) // card is in this feed
        {
            Timber.d("Dynamically Refreshing Card: ${card.id} in Feed: ${feedInstance.query.getFeedKey()}")
            feedInstance.dynamicChangeListener?.onItemRefresh(cardPosition)
        }
    }
}

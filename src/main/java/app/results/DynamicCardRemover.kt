/*
 * When invoked, removes a card from a feed if it is there: the id leaves idList, the listener
 * hears of the removal at that position, and the after-remove hook runs.
 */
package app.results

import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import timber.log.Timber

class DynamicCardRemover(
    val feedInstance: FeedInstance,
    val card: FeedCard,
) : () -> Unit
{
    override fun invoke()
    {
        val cardPosition = feedInstance.getItemPosition(card)
        if (cardPosition > -1) // card is in this feed
        {
            Timber.d("Dynamically Removing Card: ${card.id} from Feed: ${feedInstance.query.getFeedKey()}")
            // The position from getItemPosition is used directly as the idList index.
            feedInstance.idList.removeAt(cardPosition)
            feedInstance.dynamicChangeListener?.onItemRemoved(card, cardPosition)
            feedInstance.onAfterDynamicRemove?.run()
        }
    }
}

/*
 * When invoked, inserts a card's id at the top of a feed's id list, tells the listener it was
 * added at position 0, and runs the after-add hook.
 */
package app.results

import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import timber.log.Timber

class DynamicCardAdder(
    val feedInstance: FeedInstance,
    val card: FeedCard,
    val force: Boolean,
) : () -> Unit
{
    override fun invoke()
    {
        // An id already present is skipped; otherwise the card is added if force is set or the
        // query finds it contextual.
        if (!feedInstance.idList.contains(card.id) && //don't add duplicates
            (force || feedInstance.query.isCardContextual(card)))
        {
            Timber.d("Dynamically Adding Card: ${card.id} to Feed: ${feedInstance.query.getFeedKey()}")
            feedInstance.idList.add(0, card.id)
            feedInstance.dynamicChangeListener?.onItemAdded(card, 0)
            feedInstance.onAfterDynamicAdd?.run()
        }
    }
}

/*
 * When invoked, logs the feed key and tells the feed instance's dynamic change listener, if one is
 * set, that its collection is stale.
 */
package app.results

import com.syrino.android.features.feed.models.FeedInstance
import timber.log.Timber

class CollectionStaleNotifier(
    val feedInstance: FeedInstance,
) : () -> Unit
{
    override fun invoke()
    {
        Timber.d("Collection Marked Stale in Feed: ${feedInstance.query.getFeedKey()}")
        feedInstance.dynamicChangeListener?.onCollectionStale()
    }
}

/*
 * Applies the result of a post command to a PostCard, with callbackType choosing how. A generic
 * update stores the returned PostData on the card, calls onFeedDataUpdated and notifies observers.
 * A cheer error logs the message and calls applyCheer(false). Every other type stores the data and
 * removes the card from Feed. Each branch ends by invoking callback.
 */
package app.results

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import java.io.Serializable
import timber.log.Timber

class CardUpdateConsumer(
    val card: PostCard,
    val callback: MNAction,
    val callbackType: Int,
) : MNConsumer<Any?>, Serializable
{
    @Throws
    override fun acceptThrows(parameter: Any?)
    {
        when (callbackType)
        {
            Type.GENERIC_UPDATE ->
            {
                // The as cast throws if parameter is not PostData, null included, so callers must
                // pass the type that matches callbackType.
                val data = (parameter as PostData)
                card.feedData.post = data
                card.onFeedDataUpdated()
                card.notifyChange()
                callback.run()
            }

            Type.CHEER_ERROR ->
            {
                val error = (parameter as CommandError)
                Timber.w("Cheer Failed: " + error.message)
                card.applyCheer(false)
                MNCallback.safeInvoke(callback)
            }

            else -> // update the post, then remove its card from the feed
            {
                val data = (parameter as PostData)
                card.feedData.post = data
                card.onFeedDataUpdated()
                Feed.removeCard(card)
                callback.run()
            }
        }
    }

    // Action Types
    //-------------------------------------------------------------------------
    object Type
    {
        // Any other value, for example 2, falls to the else branch that removes the card.
        const val GENERIC_UPDATE = 0;
        const val CHEER_ERROR = 1;
    }
}

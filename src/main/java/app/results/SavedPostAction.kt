/*
 * Runs one of three post actions chosen by actionType, then invokes the callback through
 * MNCallback.safeInvoke. Removing from saved and saving signal the saved-posts feed instance,
 * found by SavedPostQuery's generated key, to drop or add the post id. Any other type logs a
 * deletion, sends an analytics event and asks Feed to remove cards by post id.
 */
package app.results

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.SavedPostQuery
import java.io.Serializable
import timber.log.Timber

class SavedPostAction(
    val card: PostCard,
    val callback: MNAction,
    val actionType: Int,
) : MNAction, Serializable
{
    override fun runThrows()
    {
        when (actionType)
        {
            Type.REMOVE_SAVED ->
            {
                Timber.d("Removed Saved Post")
                Feed.signalRemovePostFromInstance(SavedPostQuery.generateFeedKey(), card.postId)
                MNCallback.safeInvoke(callback)
            }

            Type.SAVE ->
            {
                Timber.d("Saved Post")
                Feed.signalAddPostToInstance(SavedPostQuery.generateFeedKey(), card.postId)
                MNCallback.safeInvoke(callback)
            }

            else ->
            {
                Timber.d("Post Deleted")
                LegacyAnalytics.sendGAEvent(
                    "user_gesture_interaction",
                    "button_pressed",
                    "post_delete"
                )
                Feed.removeCardByPostId(card.postId)
                MNCallback.safeInvoke(callback)
            }
        }
    }

    // Action Types
    //-------------------------------------------------------------------------
    object Type
    {
        const val REMOVE_SAVED = 0;
        const val SAVE = 1;
        // DELETED is never matched by name; it and any other value reach the else branch.
        const val DELETED = 2;
    }
}

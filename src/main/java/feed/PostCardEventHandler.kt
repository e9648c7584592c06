/*
 * Reacts to app events for one post card composite by refreshing the card data and marking its
 * model dirty; other event types are ignored.
 */
package feed

import com.syrino.android.app.events.Event
import com.syrino.android.features.content.posts.events.ActivityOnPostEvent
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.user.api.UserUpdatedEvent
import timber.log.Timber

class PostCardEventHandler(
    val composite: PostCardComposite<*, *, *>,
) {
    fun handle(event: Event) {
        when (event) {
            is ActivityOnPostEvent -> {
                val data = event.data
                // Only an event whose post id matches this card's updates it; events for other
                // posts are dropped.
                if (data.postId == composite.postCard.postId) {
                    Timber.d(
                        "ActivityOnPostEvent: Found matching post " +
                            composite.postCard.postId +
                            ", re-rendering",
                    )
                    composite.postCard.updateFromRealtime(data)
                    composite.model.markDirty()
                }
            }
            is UserUpdatedEvent -> {
                // Any user update refreshes the card, with no id check.
                composite.postCard.onFeedDataUpdated()
                composite.model.markDirty()
            }
            else -> Unit
        }
    }
}

/*
 * Handles a saved post. For a new post, it resets filters and sorting on space feeds of the
 * current network and, when different, of the post's space, marking each changed feed stale. Only
 * when no query changed does it store a card built from the post directly. It then shows a toast
 * for new posts with status "posted", and in every case runs onSuccess last.
 */
package app.results

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

class PostSaveConsumer(
    val isEdit: Boolean,
    val spaceId: Long,
    val onSuccess: MNAction,
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(param: Any) {
        val data: PostData = param as PostData

        // Becomes true once any query reports a change, which then skips storing the card.
        var cleared = false
        if (!isEdit) {
            Feed.getFeedInstancesMatchingSpace(Network.current().id, -1L)
                .forEach { instance ->
                    (instance.query as? SpaceFeedQuery)
                        ?.let { query ->
                            if (query.clearFiltersAndSorting()) {
                                instance.signalCollectionStale()
                                cleared = true
                            }
                        }
                }
            // Skipped when the post's space is the current network, so the same instances are not
            // processed twice.
            if (Network.current().id != spaceId) {
                Feed.getFeedInstancesMatchingSpace(spaceId, -1L)
                    .forEach { instance ->
                        (instance.query as? SpaceFeedQuery)
                            ?.let { query ->
                                if (query.clearFiltersAndSorting()) {
                                    instance.signalCollectionStale()
                                    cleared = true
                                }
                            }
                    }
            }
            if (!cleared) {
                Feed.storeCard(FeedCard.createFromPostData(data), true)
            }
        }
        // Edits, and any status other than "posted", show no toast.
        if (!isEdit && data.status == "posted") {
            ToastUtil.showDefault(R.string.posted)
        }
        onSuccess.run()
    }
}

/*
 * Receives the outcome of a post-navigation space refresh, chosen by actionIndex. Index 1 expects
 * an OwnableSpace and opens the post card. Every other index casts the payload to CommandError and
 * passes it to builder.onFailure.
 */
package app.solviria

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.navigation.PostNavigationBuilder

import java.io.Serializable

class PostNavigationConsumer<T>(
    val builder: PostNavigationBuilder,
    val actionIndex: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(payload: T) {
        when (actionIndex) {
            0 -> {
                val throwable = payload as CommandError
                builder.onFailure(throwable)
            }
            1 -> {
                // PostNavigationAction registers index 1 as the refresh's onSuccess and index 2 as
                // its onError.
                val space = payload as OwnableSpace
                builder.openPostCard()
            }
            2 -> {
                val throwable = payload as CommandError
                builder.onFailure(throwable)
            }
            3 -> {
                val throwable = payload as CommandError
                builder.onFailure(throwable)
            }
            else -> {
                val throwable = payload as CommandError
                builder.onFailure(throwable)
            }
        }
    }
}

/*
 * Handles the result of fetching the space that owns a deep-linked post. For kind 0, the value is
 * cast to OwnableSpace and the web article editor opens in that space for the post id from the
 * context, or a permission error dialog appears. For any other kind, the value is cast to
 * CommandError and the space id is logged. Both paths end with signalSuccess, so the link counts
 * as handled even when no editor opens.
 */
package app.deeplink.callbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

/**
 * Callbacks for launching the article editor; [kind] 0 handles the fetched space, any other value the fetch error.
 */
class DeepLinkEditArticleHandler<T : Any>(
    val post: PostData,
    val context: DeepLinkContext,
    val kind: Int
) : MNConsumer<T>, Serializable
{
    override fun acceptThrows(value: T)
    {
        when (kind)
        {
            0 ->
            {
                val space = value as OwnableSpace
                // Whether the user may edit is decided by a PostCard built from the constructor's
                // post, not by the fetched space.
                if (PostCard.create(post).canCurrentUserEdit)
                {
                    WebUiNavigator
                        .inSpace(space)
                        .editArticle(context.postId)
                        .withQueryParameters(context.webSafeQueryParams)
                        .show()
                }
                else
                {
                    DialogUtil.showError(R.string.you_dont_have_permission_to_edit_this_post)
                }
                context.signalSuccess()
            }
            else ->
            {
                value as CommandError
                Timber.e("Unable to fetch space: ${post.spaceId}")
                // This still signals success rather than error, so a failed space fetch finishes
                // the link the same way as the kind 0 path.
                context.signalSuccess()
            }
        }
    }
}

/*
 * Handles a fetched page of child comments by casting the value to a comment list, merging it into
 * the held post detail with the stored count and index, then invoking the success action through
 * the callback helper.
 */
package app.comments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.content.shared.data.PostDetail
import timber.log.Timber
import java.io.Serializable

internal class ChildCommentsCallback<T : Any>(private val tag : PostDetail, private val index : Long, private val added : Int, private val onSuccess : MNAction) : MNConsumer<T>, Serializable
{
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value : T)
    {
        // A value that is not a ListData throws ClassCastException here, before the detail or the
        // action is touched.
        val data = value as ListData<CommentData>

        Timber.d("Fetched ${data.size()} children comments")

        this.tag.addChildComments(added, index, data)
        MNCallback.safeInvoke(onSuccess)
    }
}

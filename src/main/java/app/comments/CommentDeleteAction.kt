/*
 * Runs once a comment has been deleted and brings the post detail's local state in line. It
 * shrinks or drops the pagination range that ended at this comment, removes the comment's root row
 * or child entry, and forgets the comment's own range. It then either refreshes the current user
 * before running the switch action, when pager items remain, or updates the user's commented-on
 * flag and runs the switch at once.
 */
package app.comments

import app.actions4.SwitchAction
import app.callbacks4.ActionCallbackWrapper
import app.chat.handlers.CompletionErrorConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.detail.data.CommentPagerItem
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.io.Serializable
import kotlin.math.max

internal class CommentDeleteAction(private val comment : Comment, private val detail : PostDetail, private val added : Int, private val onBump : SubscriptionHandler, private val onSuccess : MNAction) : MNAction, Serializable
{
    override fun runThrows()
    {
        Timber.d("Deleted Comment")

        //Adjust the thread pagination when the deleted comment was the last one loaded
        val threadPagination = detail.threadPagination
        val rootComments = detail.detailItems
        var atomicInteger : CommentRange? = threadPagination.get(comment.parentId)
        // Only a range whose last loaded id is this comment needs adjusting.
        if (atomicInteger != null && comment.id == atomicInteger.lastCommentId)
        {
            // The item just before the deleted position becomes the new end; max keeps position 0
            // from reading index -1, so added 0 reads item 0.
            val targetItem = rootComments.get(max(0, added - 1))
            if (targetItem is CommentItem)
            {
                atomicInteger = threadPagination.get(comment.parentId)

                // Equal first and last ids mean the range held only this comment, so it is removed
                // instead of moved back.
                if (atomicInteger?.firstCommentId != atomicInteger?.lastCommentId)
                {
                    atomicInteger?.lastCommentId = targetItem.id
                }
                else
                {
                    threadPagination.remove(comment.parentId)
                }
            }
            else
            {
                // When the preceding item is not a comment row, the range under the root key -1L
                // is dropped, not the parent's.
                threadPagination.remove(-1L)
            }
        }

        // A parent id of -1L marks a root comment, removed by list position; a child is removed
        // through its parent's index and its own child index.
        if (comment.parentId == -1L)
        {
            rootComments.removeAt(added)
        }
        else
        {
            rootComments.removeChild(detail.findCommentIndex(comment.parentId), detail.findCommentChildIndex(comment.id))
        }

        //Remove references from threadPagination
        threadPagination.remove(comment.id)

        val switchAction = SwitchAction(detail, comment, onSuccess, 9)

        // While pager items remain, the switch action runs only through the success or error
        // wrapper of the user refresh.
        if (rootComments.any { it is CommentPagerItem })
        {
            User.current().refresh(onBump, ActionCallbackWrapper(19, switchAction), CompletionErrorConsumer(15, switchAction))
        }
        else
        {
            User.current().toggleCommentedOnPost(detail.card.postId, rootComments.any { it is CommentItem && it.comment.isUserComment })
            switchAction.run()
        }
    }
}

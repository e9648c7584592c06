/*
 * Consumes either a comment submission result or a coursework error, chosen by constructor. Kind 0
 * turns the returned data into a Comment and then takes one of two paths. When a comment is
 * posted, the affected thread is refetched if more comments follow its loaded range, otherwise the
 * reply is added locally, and the id is reported. When an existing comment is updated, its row is
 * replaced and the id reported, with a toast unless video is processing. Any other kind installs a
 * completion action as the coursework model's pending error click listener.
 */
package app.comments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CommentData
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import coursework.quiz.PostCompletionAction
import java.io.Serializable

class SubmitResultConsumer<T : Any> : MNConsumer<T>, Serializable
{
    internal constructor(action : PostDetail, onBump : Boolean, onBumpSuccess : SubscriptionHandler, onError : MNConsumer<CommandError>, onSuccess : MNConsumer<Long>)
    {
        this.firstCallback = onError; this.secondCallback = onSuccess; this.action = action; this.type = onBump; this.onBumpSuccess = onBumpSuccess; this.kind = 0
    }

    constructor(action : CourseworkCompositeModel, onBump : SubscriptionHandler, onBumpSuccess : Boolean, onSuccess : MNAction, onError : MNAction)
    {
        this.firstCallback = onSuccess; this.secondCallback = onError; this.action = action; this.type = onBumpSuccess; this.onBumpSuccess = onBump; this.kind = 1
    }

    // The two constructors put success and error callbacks in opposite slots; each branch casts
    // them back in the matching order.
    private val firstCallback : Any
    private val secondCallback : Any
    private val action : Any
    private val onBumpSuccess : SubscriptionHandler
    private val type : Boolean
    private val kind : Int


    override fun acceptThrows(value : T)
    {
        when(kind)
        {
            0 ->
            {
                val detail = this.action as PostDetail
                val onError = this.firstCallback as MNConsumer<CommandError>
                val onSuccess = this.secondCallback as MNConsumer<Long>
                val data = value as CommentData
                val comment = Comment.create(detail.card, data)
                // True leads to the posted path and false to the updated path, matching the toast
                // each shows.
                if (type)
                {
                    if (comment.isParent)
                    {
                        val morePagination = detail.threadPagination
                        // A positive count after the root key -1L means further root comments lie
                        // beyond the loaded range, so that range is dropped and comments are
                        // refetched instead of the reply being added locally.
                        if (detail.getAfterCount(-1L) > 0)
                        {
                            morePagination.remove(-1L)
                            // CommentIdCallback reports the new comment's id only after the fetch
                            // succeeds; a failure goes to onError instead.
                            detail.fetchComments(onBumpSuccess, CommentIdCallback(onSuccess, comment, 0), onError)
                        }
                        else
                        {
                            detail.addReply(data)
                            MNCallback.safeInvoke(onSuccess, comment.id)
                        }
                    }
                    else
                    {
                        val pagination = detail.threadPagination
                        // The same check for a reply: the parent's thread range is dropped and
                        // that parent's children refetched.
                        if (detail.getAfterCount(comment.parentId) > 0)
                        {
                            pagination.remove(comment.parentId)
                            detail.fetchChildComments(onBumpSuccess, comment.parentId, CommentIdCallback(onSuccess, comment, 1), onError)
                        }
                        else
                        {
                            detail.addReply(data)
                            MNCallback.safeInvoke(onSuccess, comment.id)
                        }
                    }
                    if (!comment.isVideoProcessing())
                    {
                        ToastUtil.showDefault(R.string.comment_posted)
                    }
                }
                else
                {
                    // An index of -1 means the edited comment is not among the loaded items, so
                    // only its id is reported.
                    val index = detail.findCommentIndex(comment.id)
                    if (index > -1)
                    {
                        (detail.detailItems.get(index) as CommentItem).setComment(comment)
                    }
                    MNCallback.safeInvoke(onSuccess, comment.id)
                    if (!comment.isVideoProcessing())
                    {
                        ToastUtil.showDefault(R.string.comment_updated)
                    }
                }
            }
            else ->
            {
                val model = this.action as CourseworkCompositeModel
                val onSuccess = this.firstCallback as MNAction
                val onError = this.secondCallback as MNAction
                // The value must be a CommandError; any other type throws here.
                val error = value as CommandError
                // Any listener already set on the model is replaced.
                model.pendingErrorClickListener = PostCompletionAction(model, onBumpSuccess, type, onSuccess,
                                                                       onError)
            }
        }
    }
}

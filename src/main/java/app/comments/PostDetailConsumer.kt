/*
 * One serializable consumer whose behaviour is fixed by the constructor used. Kind 0 merges
 * fetched root comments into a post detail, kind 1 counts finished tasks on a shared counter and
 * forwards the payload once enough have finished, and kind 2 completes a comment commit on the
 * detail screen. Fields are typed Any and cast back inside each branch, so a value of the wrong
 * type throws ClassCastException.
 */
package app.comments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.feed.screens.PostDetailFragment
import timber.log.Timber
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

class PostDetailConsumer<T : Any> : MNConsumer<T>, Serializable
{
    internal constructor(tag : PostDetail, added : Int, onSuccess : MNAction)
    {
        this.tag = tag; this.index = added; this.action = onSuccess; this.kind = 0
    }

    constructor(requiredLoopedTasks : AtomicInteger, numTasks : Int, handler : MNConsumer<JiraObjectData>)
    {
        this.tag = requiredLoopedTasks; this.index = numTasks; this.action = handler; this.kind = 1
    }

    constructor(tag : PostDetailFragment, index : Int, onSuccess : MNAction)
    {
        this.tag = tag; this.index = index; this.action = onSuccess; this.kind = 2
    }

    // Holds a post detail, a shared counter or a fragment, depending on kind.
    private val tag : Any
    // A list position for kinds 0 and 2; the required task count for kind 1.
    private val index : Int
    private val action : Any
    private val kind : Int

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value : T)
    {
        // Kinds 0 and 1 are matched explicitly; any other value, 2 from the third constructor,
        // takes the last branch.
        when(kind)
        {
            0 ->
            {
                val tag = this.tag as PostDetail
                val onSuccess = this.action as MNAction
                val data = value as ListData<CommentData>

                Timber.d("Fetched ${data.size()} root comments")

                tag.addRootComments(data, index)
                MNCallback.safeInvoke(onSuccess)
            }
            1 ->
            {
                val requiredLoopedTasks = this.tag as AtomicInteger
                val handler = this.action as MNConsumer<JiraObjectData>
                val data = value as JiraObjectData
                // With numTasks 3 the counter goes 1, 2, 3 and the handler first fires on the
                // third call, then again on any later call.
                if (requiredLoopedTasks.incrementAndGet() >= index)
                {
                    MNCallback.safeInvoke(handler, data)
                }
            }
            else ->
            {
                val frag = this.tag as PostDetailFragment
                val onSuccess = this.action as MNAction
                val commentId = value as Long
                frag.clearDraft()
                // A non-negative index refreshes just that row; -1 or lower refreshes the whole
                // list.
                if (index > -1)
                {
                    frag.recyclerAdapter.notifyItemChanged(index)
                }
                else
                {
                    frag.recyclerAdapter.notifyDataSetChanged()
                }
                frag.recyclerAdapter.notifyDataSetChanged()
                frag.commitInProgress = false
                // The commit flag is cleared first, then the list scrolls to the comment whose id
                // arrived as the value.
                frag.scrollToComment(commentId)
                MNCallback.safeInvoke(onSuccess)
            }
        }
    }
}

/*
 * Adapts a consumer of comment ids into a no-argument action: when run, it hands the held
 * comment's id to that consumer, so the id can be reported after some other work finishes.
 */
package app.comments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.data.Comment
import java.io.Serializable

class CommentIdCallback : MNAction, Serializable
{
    constructor(action : MNConsumer<Long>, tag : Comment, kind : Int)
    {
        this.action = action; this.tag = tag; this.kind = kind
    }

    private val action : MNConsumer<Long>
    private val tag : Comment
    private val kind : Int

    override fun runThrows()
    {
        MNCallback.safeInvoke(action, tag.id)
    }
}

package app.comments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CommentData
import com.syrino.android.features.content.shared.data.DraftComment

import java.io.Serializable

import timber.log.Timber

/**
 * Receives a saved comment. Mode 0 is an edited comment, mode 1 a new child comment,
 * any other mode a new root comment.
 */
class DraftCommentUpdateConsumer
(
    private val draft : DraftComment,
    private val onSuccess : MNConsumer<CommentData>,
    private val mode : Int
) : MNConsumer<CommentData>, Serializable
{
    // The mode only changes the log line; every mode hands the comment to the draft the same way.
    override fun acceptThrows( data : CommentData )
    {
        when( mode )
        {
            0 -> Timber.d("Comment Updated!")
            1 -> Timber.d("New Child Comment Posted!")
            else -> Timber.d("New Root Comment Posted!")
        }
        draft.onCommentReady( data, onSuccess )
    }
}

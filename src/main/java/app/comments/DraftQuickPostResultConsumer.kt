package app.comments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PostData
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.models.utils.ToastUtil

import java.io.Serializable

import timber.log.Timber

/**
 * Mode 0 receives the created post, any other mode receives a pending asset upload error;
 * in that mode [onSuccess] is the error callback and [onContinue] carries the commit on without
 * the asset (mode 0 does not use it).
 */
class DraftQuickPostResultConsumer<T>
(
    private val quickPost : DraftQuickPost,
    private val onSuccess : MNConsumer<T>,
    private val mode : Int,
    private val onContinue : MNAction
) : MNConsumer<T>, Serializable
{
    override fun acceptThrows( value : T )
    {
        when( mode )
        {
            0 ->
            {
                val data = value as PostData

                Timber.d("Post creation was successful!")

                // Only a non-empty original post, as when editing, is updated from the server
                // data.
                this.quickPost.originalPost
                    .takeIf { it.isNotEmpty() }
                    ?.updateFromPostData( data )

                // A stored draft is deleted only for new posts; the argument tells whether it was
                // a question draft.
                if ( !this.quickPost.isEditing ) DraftQuickPost.deleteDraftQuickPost(this.quickPost.isQuestion())

                // Reset after the post update and draft deletion, since both read fields of
                // quickPost.
                this.quickPost.reset()

                onSuccess.accept( value )
            }
            else ->
            {
                Timber.w("Failed to upload pending asset!")

                if( this.quickPost.hasContent )
                {
                    Timber.w("Continuing commit without asset...")

                    if( quickPost.hasPendingImageAsset ) ToastUtil.showWarning( R.string.error_comment_image )
                    else ToastUtil.showWarning( R.string.error_comment_file )

                    // The commit continues without the asset; onSuccess, the error callback here,
                    // is not called.
                    this.onContinue.run()
                    return
                }


                Timber.e("Aborting commit. Without the attachment, there is nothing to actually post!")
                // In this mode onSuccess is the error callback, so the upload error is passed on
                // when there is nothing left to post.
                onSuccess.accept( value )
            }
        }
    }
}

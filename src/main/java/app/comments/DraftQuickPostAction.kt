/*
 * Serves as a continuation for a quick post draft. Argument order alone picks the mode:
 * (quickPost, onSuccess) gives 0 and (onSuccess, quickPost) gives 1.
 */
package app.comments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.features.content.shared.data.DraftQuickPost

import java.io.Serializable

import timber.log.Timber

/**
 * Mode 0 copies the uploaded video's caption setting before continuing,
 * mode 1 continues after a pending asset upload and preloads the new image.
 */
class DraftQuickPostAction private constructor
(
    private val quickPost : DraftQuickPost,
    private val onSuccess : MNAction,
    private val mode : Int
) : MNAction, Serializable
{
    constructor( quickPost : DraftQuickPost, onSuccess : MNAction ) : this( quickPost, onSuccess, 0 )

    constructor( onSuccess : MNAction, quickPost : DraftQuickPost ) : this( quickPost, onSuccess, 1 )

    override fun runThrows()
    {
        when( mode )
        {
            0 ->
            {
                if( quickPost.hasUploadedVideoAsset )
                {
                    // The caption setting is copied only when an uploaded video asset exists,
                    // before the next step runs.
                    quickPost.isCaptionsEnabled = quickPost.attachedVideoAsset.isCaptionsEnabled
                }
                this.onSuccess.run()
            }
            else ->
            {
                Timber.d("Pending Asset Uploaded!")

                // onSuccess runs before the preload starts, so the preload never delays it, and if
                // onSuccess throws, the preload is skipped.
                this.onSuccess.run()
                RemoteAsset.preloadImage( quickPost.newAsset.assetUrl )
            }
        }
    }
}

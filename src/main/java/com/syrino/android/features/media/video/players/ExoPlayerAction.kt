/*
 * Runs one of a fixed set of deferred actions on the given ExoPlayerProxy, picked by an integer
 * id, so that a dialog or spinner can hold it as a serializable callback and trigger it later.
 */
package com.syrino.android.features.media.video.players

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class ExoPlayerAction(
    private val player: ExoPlayerProxy,
    private val actionId: Int)
: MNAction, Serializable
{
    // The action id selects which of the player's deferred actions runs
    override fun runThrows()
    {
        when (actionId)
        {
            2 -> {
                Timber.d("Exit requested from spinner...")
                player.player.stop()
                player.mListener.onRequestExit()
            }
            1 -> {
                Timber.d("Re-Fetched Streaming Info. Retrying Playback...")
                player.cueVideo(0)
            }
            // Id 0 shows the unsupported-type error with a new action of id 3, which falls to the
            // else branch and exits the dialog.
            0 -> { DialogUtil.showError(R.string.error_unsupported_video_type, ExoPlayerAction(player, 3)) }
            else -> { (player.mFragment as VideoDialog).onRequestExit() }
        }
    }
}

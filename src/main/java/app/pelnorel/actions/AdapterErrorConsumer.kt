/*
 * Failure handler for the follow and unfollow requests made by FollowClickListener. It closes the
 * LoadingDialog opened before each request. Every mode, including the else branch, does the same
 * thing, so the mode only labels the caller.
 */
package app.pelnorel.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent.HorizontalFaceListAdapter
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class AdapterErrorConsumer<T> : MNConsumer<T>, Serializable {
    private val adapter: HorizontalFaceListAdapter
    private val mode: Int

    constructor(adapter: HorizontalFaceListAdapter, mode: Int) {
        this.adapter = adapter
        this.mode = mode
    }

    override fun acceptThrows(value: T) {
        when(mode) {
            // Each branch casts the value to CommandError, so a value of any other type throws
            // ClassCastException before the dialog can close.
            1 -> (value as CommandError).let { error ->
                LoadingDialog.close()
            }
            2 -> (value as CommandError).let { error ->
                LoadingDialog.close()
            }
            else -> (value as CommandError).let { error ->
                LoadingDialog.close()
            }
        }
    }
}

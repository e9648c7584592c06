/*
 * Carries out one comment menu choice selected by mode, mostly by handing control to the callback
 * through MNCallback.safeInvoke. Mode 2 is the delete path: it logs an analytics event and shows a
 * delete confirmation whose confirm step is a new CommentAction in mode 5. Mode 5 then just
 * invokes the same callback, so the callback only runs after the user confirms. Mode values with
 * no branch mark every feed stale before running the callback directly.
 */
package app.actions3

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class CommentAction(
    val mode: Int,
    val callback: MNAction?
):MNAction, Serializable {

    override fun runThrows() {
        when (this.mode) {
            // Modes 3, 4 and 5 only forward to the callback; mode 5 is the one the delete
            // confirmation in mode 2 creates.
            5 -> {
                MNCallback.safeInvoke(callback)
            }
            4 -> {
                MNCallback.safeInvoke(callback)
            }
            3 -> {
                MNCallback.safeInvoke(callback)
            }
            1 -> {
                Timber.d("Reply to Comment Selected...")

                MNCallback.safeInvoke(callback)
            }
            0 -> {
                Timber.d("Edit Comment Selected...")

                MNCallback.safeInvoke(callback)
            }
            2 -> {
                Timber.d("Delete Comment Selected...")

                LegacyAnalytics.sendGAEvent(
                    "user_gesture_interaction",
                    "button_pressed",
                    "comment_delete"
                )

                // Deletion only runs once the user confirms
                DialogUtil.showCommentDeleteConfirm(
                    CommentAction(
                        5,
                        callback
                    )
                )


            }
            else -> {
                // Unlike the other branches, this calls run() directly; a null callback is skipped
                // by the safe call.
                Feed.markAllStale()
                callback?.run()
            }
        }
    }
}

/*
 * Shares a comment according to actionType. Types 0 and 1 launch the share card directly, and type
 * 1 also logs. Any other type shows a share confirmation dialog instead.
 */
package app.actions3

import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class CommentShareAction(private val context: Context,
                         private val comment: Comment,
                         private val actionType: Int): MNAction, Serializable {
    override fun runThrows() {
        when (actionType) {
            0 -> {
                AppUtil.launchShareCard(context, comment)
            }
            1 -> {
                Timber.d("Share Comment Selected...")
                AppUtil.launchShareCard(context, comment)
            }
            else -> {
                Timber.d("Share Comment Selected...")
                // Unknown values such as 2 or -1 end up here, so the confirmation dialog is the
                // default path.
                DialogUtil.showShareConfirmationDialog(context, comment)
            }

        }
    }
}

/*
 * Finishes a more-menu action by closing the loading dialog and passing a result to the stored
 * callback. Kind 1 sends the string "ARCHIVE". Kinds 0, 2 and 3 and all others send a
 * MoreMenuResult, and only kind 3 skips both the dialog close and safeInvoke.
 */
package app.actions3

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

// kind 1 reports a String result, all other kinds report a MoreMenuResult
class MenuResultAction(
    @JvmField val kind: Int,
    @JvmField val callback: MNConsumer<*>
) : MNAction, Serializable {

    /**
     * The casts are unchecked, so the consumer's type must match the kind. A mismatch shows up
     * only when the consumer uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        when (kind) {
            0 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(callback as MNConsumer<MoreMenuResult>, MoreMenuResult.create(1))
            }
            1 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(callback as MNConsumer<String>, "ARCHIVE")
            }
            2 -> {
                LoadingDialog.close()
                ToastUtil.showNeutral(R.string.deleted)
                MNCallback.safeInvoke(callback as MNConsumer<MoreMenuResult>, MoreMenuResult.create(7))
            }
            // Kind 3 serves as the block dialog's Cancel action.
            3 -> {
                (callback as MNConsumer<MoreMenuResult>).accept(MoreMenuResult.create(0))
            }
            else -> {
                LoadingDialog.close()
                ToastUtil.showNeutral(R.string.deleted)
                MNCallback.safeInvoke(callback as MNConsumer<MoreMenuResult>, MoreMenuResult.create(7))
            }
        }
    }
}

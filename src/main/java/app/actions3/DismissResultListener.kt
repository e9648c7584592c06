/*
 * Turns a dialog dismissal into a menu result. Unless the code held in the shared AtomicInteger is
 * 100, the code is wrapped in a MoreMenuResult and passed to the consumer through
 * MNCallback.safeInvoke. The Intent argument goes unused.
 */
package app.actions3

import android.content.Intent

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.models.utils.MoreMenuResult

import java.util.concurrent.atomic.AtomicInteger

class DismissResultListener(
  val resultAction: AtomicInteger,
  val onDismiss: MNConsumer<MoreMenuResult>,
  val kind: Int,
) : OnDialogDismissListener {
  override fun onDismiss(result: Intent?) {
    when (kind)
      {
       // The counter is read when the dialog closes, not when the listener is built, so the last
       // code stored before dismissal is the one reported; every kind follows this same path.
       0 -> run{  val action = resultAction.get()
        // 100 means no result should be reported
        if(action != 100) {
              MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(action))
        } }
       else -> run{  val action = resultAction.get()
            if(action != 100) {
                MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(action))
            } }
    }
  }
}

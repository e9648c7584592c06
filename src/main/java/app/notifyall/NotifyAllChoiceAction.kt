package app.notifyall

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog
import java.io.Serializable

/**
 * Serializable so the action can be stored with the dialog state; the dialog reference is
 * serialized along with it.
 */
class NotifyAllChoiceAction(
  private val dialog: NotifyAllDialog,
  private val choice: Int
) : MNAction, Serializable {

  override fun runThrows() {
    // 0 passes false to the dialog's callback, any other choice passes true
    when (choice) {
      0 -> dialog.aux.accept(false)
      else -> dialog.aux.accept(true)
    }
    // Dismissal runs after the callback, and the null-safe call skips it when no dialog is
    // showing.
    dialog.dialog?.dismiss()
  }
}

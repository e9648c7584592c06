package coursework.quiz

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnDialogDismissListener

/**
 * Runs [action] when the dialog is dismissed; modes 1 and 4 expect the action to be present.
 */
class DismissAction(
  val actionOrdinal : Int,
  val action : MNAction?
) : OnDialogDismissListener {
  override fun onDismiss(intent : Intent?) {
    when (actionOrdinal) {
      // Modes 1 and 4 throw NullPointerException if action is null; all other modes skip a null
      // action.
      1 -> action!!.run()
      4 -> action!!.run()
      else -> action?.run()
    }
  }
}

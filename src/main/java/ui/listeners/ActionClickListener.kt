/*
 * Runs the held action on each click and ignores the clicked view; kinds 1 and above behave
 * identically.
 */
package ui.listeners

import android.view.View
import com.syrino.android.app.callbacks.MNAction

class ActionClickListener(
  private val kind: Int,
  private val action: MNAction?
) : View.OnClickListener {
  override fun onClick(view: View?) {
    // Only kind 0 tolerates a missing action
    when(this.kind) {
      0 -> if(this.action != null) {
        this.action.run()
      }

      // From here on, a null action throws NullPointerException.
      1 -> this.action!!.run()
      2 -> this.action!!.run()
      3 -> this.action!!.run()
      else -> this.action!!.run()
    }
  }
}

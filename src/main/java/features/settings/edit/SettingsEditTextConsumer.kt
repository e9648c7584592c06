/*
 * Receives callbacks for the settings edit component: either text changes to push to its model, or
 * the boolean outcome of a save requested by SettingsEditClickListener.
 */
package features.settings.edit

import android.text.Editable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.settings.components.SettingsEditComponent
import java.io.Serializable

// action 0 forwards text changes to the model, anything else handles the save result.
class SettingsEditTextConsumer(private val component:SettingsEditComponent, private val action: Int) :
  MNConsumer<Any?>, Serializable {
  override fun acceptThrows(obj: Any?) {
    when (action) {
      0 -> {
        obj as Editable
        // The text is read from the bound input rather than from obj, and nothing is sent while
        // isUpdatingText is set.
        if (!component.isUpdatingText) {
          component.model
            .signalTextChanged(
              component.binding.inputEdit.text.toString()
            )
        }
      }
      else -> {
        obj as Boolean
        // A false result leaves edit mode open.
        if (obj) component.exitEditMode(true)
      }
    }
  }
}

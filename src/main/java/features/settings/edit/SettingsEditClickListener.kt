/*
 * Routes clicks on settings edit controls to the component by a fixed action code; saving
 * completes asynchronously through a SettingsEditTextConsumer.
 */
package features.settings.edit

import android.view.View
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.features.settings.components.SettingsEditModel

// action 0 toggles edit mode, 1 saves the edit, anything else leaves edit mode without saving.
class SettingsEditClickListener(private val component: SettingsEditComponent, private val action: Int) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    when (action) {
      0 -> if (component.isInEditMode) component.exitEditMode(false) else component.enterEditMode()
      // Throws ClassCastException unless the model is a SettingsEditModel; edit mode closes only
      // once the consumer receives true.
      1 -> {
        (component.model as SettingsEditModel)
          .signalEditSave(SettingsEditTextConsumer(component, 1))
      }
      else ->  component.exitEditMode(false)
    }
  }
}

/*
 * Handles the leave-network screen. Kind 0 answers the deactivate button by calling
 * App.leaveNetwork with SettingsActionConsumer code 13. Any other kind reacts to a checkbox change
 * by recomputing whether the deactivate button is enabled.
 */
package app.settings

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.ui.components.CheckBoxModel
import java.io.Serializable

class LeaveNetworkConsumer(
    val fragment: SettingsLeaveFragment,
    val kind: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                var buttonModel = o as ButtonModel
                App.leaveNetwork(fragment, SettingsActionConsumer(13))
            }

            else -> {
                var checkBoxModel = o as CheckBoxModel
                var buttonModel = fragment.deactivateButton.model as ButtonModel
                // This is the delete-account rule in direct form: confirm must be checked, and
                // Apple subscribers must also check the reminder box.
                buttonModel.markEnabled(
                    fragment.confirmDeactivateCheckBox.model.isChecked &&
                        (!User.current().hasActiveAppleSubscription || fragment.appleReminderCheckBox.model.isChecked)
                )
            }
        }
    }
}

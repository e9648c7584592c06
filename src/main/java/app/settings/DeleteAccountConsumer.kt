/*
 * Drives the delete-account screen. Kind 0 reacts to a checkbox change by recomputing whether the
 * delete button is enabled. Any other kind handles the button tap: it marks the button busy and
 * sends deleteAccount for the current network. The enable rule reads the fragment's own
 * checkboxes, not the CheckBoxModel passed in.
 */
package app.settings

import app.deferred.DeferredAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.ui.components.CheckBoxModel
import solmebex.ButtonModelConsumer
import java.io.Serializable

class DeleteAccountConsumer(
    val fragment: SettingsDeleteAccountFragment,
    val kind: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                var component: CheckBoxModel = o as CheckBoxModel
                var buttonModel = fragment.deleteAccountButtonComponent.model as ButtonModel
                // Enabled only when the confirm box is checked and, for a user with an active
                // Apple subscription, the reminder box is checked too. For example, confirm
                // checked, Apple subscriber, reminder unchecked gives !(false || true) = false. &&
                // binds tighter than ||.
                buttonModel.markEnabled(
                    !(
                        !fragment.confirmDeleteCheckBox.model.isChecked ||
                            User.current().hasActiveAppleSubscription && !fragment.appleReminderCheckBox.model.isChecked
                        )
                )
            }

            else -> {
                var buttonModel = o as ButtonModel
                buttonModel.markBusy()

                // DeferredAction code 17 is passed as the success callback and ButtonModelConsumer
                // code 9 as the failure callback, and both receive the busy button.
                NetworkPresenter.deleteAccount(
                    fragment,
                    Network.current().id,
                    DeferredAction(fragment, buttonModel, 17),
                    ButtonModelConsumer(buttonModel, 9)
                )
            }
        }
    }

}

/*
 * Recomputes whether the fragment's cancel-subscription button is enabled whenever a checkbox
 * changes, receiving the toggled CheckBoxModel as input; index 0 pairs it with the Apple reminder
 * box, any other index with the deactivation confirmation box.
 */
package app.settings

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.ui.components.CheckBoxModel

import java.io.Serializable

// Enables the cancel button only while all required boxes are checked.
class CancelCheckBoxListener(
    val fragment: SettingsCancelFragment,
    val index: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(input: Any?) {
        when (index) {
            0 -> {
                val isAppleSubscriptionConfirmed =
                    if (User.current().hasActiveAppleSubscription) {
                        fragment.appleReminderModel.isChecked
                    } else {
                        true
                    }

                (input as CheckBoxModel).let {
                    // E.g. Apple subscriber, this box checked, reminder unchecked: true && false
                    // keeps the button disabled.
                    fragment.cancelSubscriptionButtonModel.markEnabled(it.isChecked && isAppleSubscriptionConfirmed)
                }
            }
            else -> {
                (input as CheckBoxModel).let {
                    fragment.cancelSubscriptionButtonModel.markEnabled(it.isChecked && fragment.deactivateConfirmModel.isChecked)
                }
            }
        }
    }
}

/*
 * Writes a checkbox toggle into the broadcast: recording for id 0, member notification otherwise.
 * It stores the negation of isChecked as read when the call arrives, and always returns true.
 */
package app.live

import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.ui.components.CheckBoxModel

class ReadyToGoToggleResponder(
    private val fragment: ReadyToGoFragment,
    private val checkBox : CheckBoxModel,
    private val actionId: Int
) : MNResponder<Boolean, Any?> {

    override fun accept(value: Any?): Boolean {
        when (actionId) {
            0 -> fragment.broadcast.shouldRecord = !checkBox.isChecked
            else -> fragment.broadcast.shouldNotifyMembers = !checkBox.isChecked
        }

        return true
    }
}

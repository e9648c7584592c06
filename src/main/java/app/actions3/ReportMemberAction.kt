/*
 * Opens the member-report dialogs. Kind 0, and any kind outside 1 to 4, shows the reason picker.
 * Kinds 1 to 4 open the confirmation dialog with a fixed reason string, and cardId and details
 * pass through unchanged, null included.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Person
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

// kind: 1-4 confirm a report reason, anything else shows the reason dialog
class ReportMemberAction(
    @JvmField val person: Person,
    @JvmField val cardId: Long?,
    @JvmField val details: String?,
    @JvmField val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                Timber.d("Report Selected")
                DialogUtil.showReportReasonDialog(person, cardId, details)
            }
            // The reason strings are the only difference between kinds 1 to 4. For example, kind 2
            // confirms with "spam".
            1 -> DialogUtil.showReportMemberConfirmDialog(person, "offensive", cardId, details)
            2 -> DialogUtil.showReportMemberConfirmDialog(person, "spam", cardId, details)
            3 -> DialogUtil.showReportMemberConfirmDialog(person, "impersonation", cardId, details)
            4 -> DialogUtil.showReportMemberConfirmDialog(person, "other", cardId, details)
            else -> {
                DialogUtil.showReportReasonDialog(person, cardId, details)
            }
        }
    }
}

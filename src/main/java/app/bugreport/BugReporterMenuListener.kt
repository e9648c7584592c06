/*
 * Applies a pick from the bug-reporter popup menus to the fragment: action 1 stores the chosen
 * user, and any other action stores the chosen project. Each pick also updates the button label
 * and the submit state. The item id is used directly as an index into the list
 * BugReporterClickListener built the menu from.
 */
package app.bugreport

import com.syrino.android.features.debug.bugreporter.screens.BugReportDialog
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.data.json.jira.JiraProjectData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel

/** Function that should be passed as callbacks for lambdas
 * in BugReporterFragment
 *
 * @param fragment the parent fragment
 */
class BugReporterMenuListener(
    private val fragment: BugReporterFragment,
    private val action: Int
): PopupMenu.OnMenuItemClickListener, MNResponder<Boolean, Any> {
    /**
     * As an MNResponder, it closes the parent when that is a BugReportDialog and reports the event
     * as handled.
     */
    override fun accept(model: Any): Boolean {
        model as IconGutterModel
        (fragment.parentFragment as? BugReportDialog)?.dismiss()
        return true
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        with (fragment) {
            if (action != 1 ) {
                (projectList.projects[item.itemId] as JiraProjectData).let {
                    squadKey = it.key
                    squadFriendlyName = it.name
                }
                binding.squadButton.text = squadFriendlyName
                updateSubmitEnabled()
                return true
            }
            (users[item.itemId] as JiraUserData).let {
                // The account id, not the display name, is saved as userKey, which
                // BugReporterCallback passes on when generating the report.
                userKey = it.accountId
                userFriendlyName = it.displayName
            }
            binding.userButton.text = userFriendlyName
            updateSubmitEnabled()
            return true
        }
    }

}

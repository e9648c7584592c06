/*
 * Routes the bug-reporter screen's async results and UI events through one MNConsumer, and the
 * action number picks the branch. Submitting (action 0) saves the chosen user and squad, then
 * builds a report. The built report comes back as action 6, which files it with Jira; filing
 * reports back as 7 on success or 8 on failure. Actions 2 to 5 handle the project and user list
 * loads and their errors, and action 1 reacts to title edits. The fragment's loadingInProgress
 * flag is set at submit and blocks repeat submits until the catch block, action 7 or the error
 * branch clears it.
 */
package app.bugreport

import com.syrino.android.features.debug.bugreporter.screens.BugReportDialog
import android.text.Editable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/** Function that should be passed as callbacks for lambdas
 * in BugReporterFragment
 *
 * @param fragment the parent fragment
 */
class BugReporterCallback<T : Any> (
    private val fragment: BugReporterFragment,
    private val action: Int
): MNConsumer<T>, Serializable {
    
    override fun acceptThrows(model: T) {
        when (action) {
            0 -> {
                model as TextGutterModel
                // A second tap while a submit is pending returns here, so only one report is built
                // and filed at a time.
                if (fragment.loadingInProgress) return
                fragment.loadingInProgress = true
                LoadingDialog.showDark()
                // Save user and squad
                SharedPrefUtil.putString("pref_jira_user", fragment.userKey)
                SharedPrefUtil.putString("pref_jira_user_friendly", fragment.userFriendlyName)
                SharedPrefUtil.putString("pref_jira_squad", fragment.squadKey)
                SharedPrefUtil.putString("pref_jira_squad_friendly", fragment.squadFriendlyName)
                try {
                    // The three true flags are passed positionally, and the finished report
                    // arrives later as action 6 rather than as a return value.
                    BugReport.generate(
                        fragment.userKey,
                        fragment.squadKey,
                        fragment.binding.titleEditText.trimmedText,
                        fragment.buildReportText(),
                        true,
                        true,
                        true,
                        BugReporterCallback(fragment, 6))
                } catch (ex: Throwable) {
                    // A throw here clears loadingInProgress and closes the loading dialog.
                    fragment.loadingInProgress = false
                    LoadingDialog.close()
                    DialogUtil.showError(ex.message ?: "No error message was provided")
                    Timber.w(ex)
                }
            }
            1 -> {
                model as Editable
                fragment.updateSubmitEnabled()
            }
            2 -> {
                (model as JiraProjectListData).let {
                    fragment.projectListLoaded = false
                    LoadingDialog.close()
                    fragment.projectList = it
                    // Clears this list's flag and posts focus action 1. That action focuses the
                    // title only when userListLoaded is false too, so the keyboard opens once both
                    // flags are cleared.
                    fragment.post(BugReporterFocusRunnable(fragment, 1))
                }
            }
            3 -> {
                (model as CommandError).let {
                    fragment.projectListLoaded = false
                    LoadingDialog.close()
                    DialogUtil.showError(it)
                }
            }
            4 -> {
                (model as List<JiraUserData>).let {
                    fragment.userListLoaded = false
                    LoadingDialog.close()
                    fragment.users = it
                    // Mirrors action 2, except that focus action 0 checks projectListLoaded
                    // instead.
                    fragment.post(BugReporterFocusRunnable(fragment, 0))
                }
            }
            5 -> {
                (model as CommandError).let {
                    fragment.userListLoaded = false
                    LoadingDialog.close()
                    DialogUtil.showError(it)
                }
            }
            6 -> {
                (model as BugReport).let {
                    // Success comes back as action 7, and failure as action 8, which falls into
                    // the else branch.
                    JiraFiler.fileBug(fragment, it, BugReporterCallback(fragment, 7), BugReporterCallback(fragment, 8))
                }
            }
            7 -> {
                (model as JiraObjectData).let {
                    fragment.loadingInProgress = false
                    LoadingDialog.close()
                    // Shows the filed issue's key, then dismisses the parent only when it is a
                    // BugReportDialog.
                    ToastUtil.showDebug(it.key)
                    (fragment.parentFragment as? BugReportDialog)?.dismiss()
                }
            }
            else -> {
                (model as CommandError).let {
                    // Any action number not listed above, 8 included, treats the model as a
                    // CommandError and ends the pending submit.
                    DialogUtil.showError(it)
                    fragment.loadingInProgress = false
                    LoadingDialog.close()
                }
            }
        }
    }
}

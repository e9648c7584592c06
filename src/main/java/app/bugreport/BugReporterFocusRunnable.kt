/*
 * Posted by BugReporterCallback after one Jira list arrives, it moves focus and the keyboard to
 * the title field only if the other list's flag is already false.
 */
package app.bugreport

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment

/** Function that should be passed as callbacks for lambdas
 * in BugReporterFragment
 *
 * @param fragment the parent fragment
 */
class BugReporterFocusRunnable (
    private val fragment: BugReporterFragment,
    private val action: Int
): Runnable {
    override fun run() {
        when (action) {
            0 -> {
                if (!fragment.projectListLoaded) {
                    fragment.binding.titleEditText.requestFocus()
                    AppUtil.showKeyboard(fragment.binding.titleEditText)
                }
            }
            else -> {
                // Any action other than 0 follows the project list load, so it checks the user
                // list's flag.
                if (!fragment.userListLoaded) {
                    fragment.binding.titleEditText.requestFocus()
                    AppUtil.showKeyboard(fragment.binding.titleEditText)
                }
            }
        }
    }
}

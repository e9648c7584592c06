/*
 * Builds the popup menus for picking a Jira user or project on the bug-reporter screen, and the
 * action number chooses which. Each menu item's id is that entry's index in fragment.users or
 * fragment.projectList.projects. BugReporterMenuListener later uses the id to read the chosen
 * entry back, so ids and list order must stay in step.
 */
package app.bugreport

import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.jira.JiraProjectData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment

/** Function that should be passed as callbacks for lambdas
 * in BugReporterFragment
 *
 * @param fragment the parent fragment
 */
class BugReporterClickListener(
    private val fragment: BugReporterFragment,
    private val action: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                PopupMenu(MBApplication.mainActivity, fragment.binding.userButton).apply {
                    menuInflater.inflate(R.menu.empty_menu, menu)

                    var count = 0
                    fragment.users.forEach {
                        val user = it as JiraUserData
                        // The label is the display name plus the email, or plus the accountId when
                        // the email is empty; a user with an empty email and accountId "a1" shows
                        // as "Name (a1)".
                        menu.add(0, count++, 0, String.format("%s (%s)", user.displayName, if (user.emailAddress.isNotEmpty()) user.emailAddress else user.accountId))

                    }
                    this.setOnMenuItemClickListener(BugReporterMenuListener(fragment,1))
                    show()
                }
            }
            else -> {
                PopupMenu(MBApplication.mainActivity, fragment.binding.squadButton).apply {
                    menuInflater.inflate(R.menu.empty_menu, menu)

                    for (i in 0 until fragment.projectList.projects.size) {
                        val project = fragment.projectList.projects[i] as JiraProjectData
                        this.menu.add(0, i, 0, project.name)
                    }

                    this.setOnMenuItemClickListener(BugReporterMenuListener(fragment,2))
                    show()
                }
            }
        }
    }
}

/*
 * Debug screen where the user enters a bug title, description, steps, and expected and actual
 * results, picks a Jira user and project ("squad"), and files the report. onCreateView wires the
 * title bar, restores the last user and squad from shared preferences, and fetches both Jira lists
 * behind a loading dialog. Picking from a list stores the choice and re-checks whether Report is
 * enabled. Pressing Report formats the fields with buildReportText and generates a BugReport with
 * logs, stack trace and, when one exists, a screenshot. The finished report goes to JiraFiler.
 */
package com.syrino.android.features.debug.bugreporter.screens

import app.bugreport.BugReporterCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.databinding.BugReportFragmentBinding
import com.syrino.android.extensions.get
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import org.apache.commons.lang3.StringUtils
import com.syrino.android.data.json.jira.JiraUserData

class BugReporterFragment : MBFragment(), DisableSpaceContext {
    override fun isViewAvailable(): Boolean = isResumed

    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    lateinit var binding: BugReportFragmentBinding

    /**
     * These flags live on the fragment rather than the view, so the Jira lists are fetched once
     * per fragment instance even when onCreateView runs again.
     */
    var userListLoaded = false
    var projectListLoaded = false
    var loadingInProgress = false

    var userKey = ""
    var userFriendlyName = ""

    /**
     * Both defaults are overwritten in onCreateView by whatever SharedPrefUtil returns for the
     * stored squad keys.
     */
    var squadKey = "MN"
    var squadFriendlyName = "Example Squad"

    var users: List<JiraUserData> = ArrayList<JiraUserData>()
    var projectList = JiraProjectListData()

    val deferredSetup = lazy {
        updateSubmitEnabled()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bug_report_fragment, container, false)
        binding = BugReportFragmentBinding.bind(view)

        // Report starts disabled; updateSubmitEnabled turns it on once user, squad and title are
        // all filled in.
        titleComponent.getModel()
            .setColorStyle(TitleColorStyle.DEFAULT_DEBUG)
            .setPrimaryLeftAsBack {
                requireActivity().onBackPressedDispatcher.onBackPressed()
                true
            }
            .setTitle(R.string.report_an_issue)
            .setPrimaryRightTextButton(R.string.report) {
                // The screenshot flag follows whether AppModel holds a screenshot right now, while
                // logs and stack trace are always requested. Filing begins only after generate has
                // gathered every attachment.
                BugReport.generate(
                    userKey,
                    squadKey,
                    binding.titleEditText.trimmedText,
                    buildReportText(),
                    AppModel.getInstance().screenShot != null,
                    true,
                    true
                ) { report ->
                    JiraFiler.fileBug(this, report, BugReporterCallback(this, 7), BugReporterCallback(this, 8))
                }
            }
            .togglePrimaryRightEnabled(false)

        titleComponent.attachToFragment(this, binding.topBarLayout.root)
            .renderAndPopulate()

        // Each title edit re-evaluates whether Report is enabled.
        binding.titleEditText.addAfterTextChangedWatcher {
            updateSubmitEnabled()
        }

        binding.userButton.setOnClickListener {
            // The names are built at tap time. Before getUserList succeeds, users is still the
            // empty initial list and the dialog shows no items.
            val names = users.map { user -> user.displayName }.toTypedArray()
            AlertDialog.Builder(requireContext())
                .setItems(names) { _, which ->
                    userKey = users[which].accountId
                    userFriendlyName = names[which]
                    // Persisted so the choice is restored the next time onCreateView runs.
                    SharedPrefUtil.putString("pref_jira_user", userKey)
                    SharedPrefUtil.putString("pref_jira_user_friendly", userFriendlyName)
                    binding.userButton.setText(userFriendlyName)
                    updateSubmitEnabled()
                }
                .show()
        }

        binding.squadButton.setOnClickListener {
            // Holding this list locally keeps the dialog's indexes aligned with the list it was
            // built from, even if projectList is replaced while the dialog is open.
            val projects = projectList.projects
            val names = projects.map { project -> project.name }.toTypedArray()
            AlertDialog.Builder(requireContext())
                .setItems(names) { _, which ->
                    squadKey = projects[which].key
                    squadFriendlyName = names[which]
                    SharedPrefUtil.putString("pref_jira_squad", squadKey)
                    SharedPrefUtil.putString("pref_jira_squad_friendly", squadFriendlyName)
                    binding.squadButton.setText(squadFriendlyName)
                    updateSubmitEnabled()
                }
                .show()
        }

        AppModel.getInstance().screenShot?.let {
            binding.screenshotImageView.setImageBitmap(it)
        }

        // The button shows the stored name only when both key and name are non-blank. userKey
        // keeps its stored value either way, and updateSubmitEnabled checks only the key.
        userKey = SharedPrefUtil.getString("pref_jira_user")
        userFriendlyName = SharedPrefUtil.getString("pref_jira_user_friendly")
        if (StringUtils.isNoneBlank(userKey, userFriendlyName)) {
            binding.userButton.setText(userFriendlyName)
        } else {
            binding.userButton.setTextRes(R.string.bug_report_user_prompt)
        }

        squadKey = SharedPrefUtil.getString("pref_jira_squad")
        squadFriendlyName = SharedPrefUtil.getString("pref_jira_squad_friendly")
        if (StringUtils.isNoneBlank(squadKey, squadFriendlyName)) {
            binding.squadButton.setText(squadFriendlyName)
        } else {
            binding.squadButton.setTextRes(R.string.bug_report_squad_prompt)
        }

        if (!userListLoaded) {
            // The flag is set before the request starts. Success stores the list and closes the
            // loading dialog, while failure goes to the BugReporterCallback instead.
            userListLoaded = true

            LoadingDialog.showDark()
            JiraFiler.getUserList(
                this, 
                { userList ->
                    users = userList
                    LoadingDialog.close()
                },
                BugReporterCallback(this, 5)
            )
        }

        if (!projectListLoaded) {
            // Same pattern for the project list: the flag is set first, and the dialog closes on
            // success.
            projectListLoaded = true

            LoadingDialog.showDark()
            JiraFiler.getProjectsList(this,
                { projects ->
                    projectList = projects
                    LoadingDialog.close()
                },
                BugReporterCallback(this, 3)
            )
        }

        return view
    }

    /**
     * Enables Report only when userKey, squadKey and the title are all non-blank, then marks the
     * title model dirty.
     */
    fun updateSubmitEnabled() {
        titleComponent.getModel()
            .togglePrimaryRightEnabled((!userKey.isBlank()) && (!squadKey.isBlank()) && binding.titleEditText.isNotBlank())
            .markDirty()
    }

    /**
     * Builds four blocks separated by blank lines: the description, then the steps, expected and
     * actual headings, each wrapped in single asterisks (Jira's bold markup) and followed by its
     * field. Any blank field becomes the bug_report_tbd string. For example, description "Crash"
     * with the other fields empty gives "Crash", a blank line, "*Steps:*", the tbd text, and so
     * on, ending with two newlines.
     */
    fun buildReportText(): String {
        val reportText = StringBuilder()

        reportText.append(binding.descriptionEditText.trimmedText.getIfNotBlank(R.string.bug_report_tbd.get(this)))
        reportText.append('\n').append('\n')

        reportText.append("*" + R.string.bug_report_steps.get(this) + ":*")
        reportText.append('\n')
        reportText.append(binding.stepsEditText.trimmedText.getIfNotBlank(R.string.bug_report_tbd.get(this)))
        reportText.append('\n').append('\n')

        reportText.append("*" + R.string.bug_report_expected.get(this) + ":*")
        reportText.append('\n')
        reportText.append(binding.expectedResultsEditText.trimmedText.getIfNotBlank(R.string.bug_report_tbd.get(this)))
        reportText.append('\n').append('\n')

        reportText.append("*" + R.string.bug_report_actual.get(this) + ":*")
        reportText.append('\n')
        reportText.append(binding.actualResultsEditText.trimmedText.getIfNotBlank(R.string.bug_report_tbd.get(this)))
        reportText.append('\n').append('\n')

        return reportText.toString()
    }

    companion object
}

/*
 * Assembles a Jira bug payload from the caller's input plus app, user, network and device state,
 * and collects optional attachments keyed by file name. generate fills JiraBugData, wraps it in a
 * BugReport and attaches the requested screenshot, logcat, database logs and stack trace. It then
 * reports through onSuccess. Database logs arrive through a callback, so finish counts down and
 * calls onSuccess only after that callback and the closing call have both run.
 */
package com.syrino.android.features.debug.bugreporter.data

import android.os.Build
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.jira.JiraBugData
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.data.models.User
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.presenters.utils.HackUtil

class BugReport private constructor(val data: JiraBugData) {
    /**
     * Keyed by file name, so a later attachment with the same name replaces the earlier one.
     */
    private val attachmentsByName: MutableMap<String, BugAttachment> = HashMap<String, BugAttachment>()

    /**
     * Null is ignored, and this is returned so calls can be chained.
     */
    fun attachFile(attachment: BugAttachment?): BugReport {
        if (attachment == null) return this
        attachmentsByName.put(attachment.fileName, attachment)
        return this
    }

    /**
     * Each read copies the values into a new list, so callers cannot change the map through it.
     * The order follows the HashMap, not the order of attachment.
     */
    val attachments: List<BugAttachment>
        get() = java.util.ArrayList<BugAttachment>(attachmentsByName.values)

    val attachmentsCount: Int
        get() = attachmentsByName.size

    companion object {
        fun generate(
            reporterUser: String,
            reporterSquad: String,
            summary: String,
            description: String,
            attachScreenshot: Boolean,
            attachLogs: Boolean,
            attachStack: Boolean,
            onSuccess: MNConsumer<BugReport>
        ) {
            val jiraSquad = JiraObjectData.asKey(reporterSquad)
            val jiraBug = JiraObjectData.asName("Bug")
            val jiraAndroid = JiraObjectData.asName("Android")
            val jiraUser = HackUtil.magicCast<JiraUserData>(JiraUserData.asAccountId(reporterUser))

            val bugData = JiraBugData()
            bugData.summary = summary
            bugData.description = description
            bugData.project = jiraSquad
            bugData.issueType = jiraBug
            bugData.reporter = jiraUser
            bugData.components.add(jiraAndroid)
            bugData.appVersion = AppUtil.version
            bugData.appBuild = AppUtil.buildNumber.toString()
            bugData.appLocale = LocaleUtil.getEffectiveLanguageTag()
            // The safe call leaves appScreen null when no non-dialog fragment is current.
            bugData.appScreen = FragmentNavigator.getCurrentFragmentNonDialog()?.getFragmentTag()
            bugData.appNetwork =
                if (Network.hasCurrent()) Network.current().id.toString() else "Not Signed In"
            bugData.appUser =
                if (User.hasCurrent()) User.current().id.toString() else "Not Signed In"
            bugData.deviceOs = Build.VERSION.RELEASE
            bugData.deviceName = Build.MODEL
            bugData.deviceLocale = LocaleUtil.getPhoneLocaleTag()
            bugData.appName = AppUtil.appName
            bugData.appIdentifier = AppUtil.packageName

            val bugReport = BugReport(bugData)
            var numDelegates = 0

            // Runs once per pending delegate plus once at the end; reports only on the last run
            val finish = MNAction {
                // Post-decrement tests the old value. With logs requested the count is 1: the
                // first run sees 1, drops it to 0 and skips, and the second run sees 0 and calls
                // onSuccess. Without logs, the single closing run sees 0 at once.
                if (numDelegates-- == 0) {
                    onSuccess.accept(bugReport)
                }
            }

            when {
                attachScreenshot -> {
                    bugReport.attachFile(BugAttachment.createScreenshot())
                }
            }

            when {
                attachLogs -> {
                    // Counted before the database request starts, so onSuccess waits for the
                    // database logs whether their callback runs before or after the closing
                    // finish.run().
                    numDelegates++
                    bugReport.attachFile(BugAttachment.createLogfile())
                    BugAttachment.createLogfileFromDB { attachment ->
                        bugReport.attachFile(attachment)
                        finish.run()
                    }
                }
            }

            when {
                attachStack -> bugReport.attachFile(BugAttachment.createStackTrace())
            }

            // With no log request pending, this closing call is the one that fires onSuccess.
            finish.run()
        }
    }
}

package com.syrino.android.features.debug.bugreporter

import app.comments.PostDetailConsumer
import app.jira.JiraUploadConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Files bug reports in Jira (at Config's jira_url) through the app's DynamicCommandService, signed in with the
 * configuration's Jira account. Jira's errors go to the caller, never to the app's own session handling.
 */
object JiraFiler
{
    private const val JSON = "application/json"

    private var filingBug = false

    @JvmStatic
    fun isFilingBug(): Boolean = filingBug

    @JvmStatic
    fun markFilingBug(filing: Boolean)
    {
        filingBug = filing
    }

    /** Creates the issue, then attaches the report's files to it; onSuccess gets the issue once every upload ended. */
    @JvmStatic
    @JvmOverloads
    fun fileBug(handler: SubscriptionHandler,
                report: BugReport,
                onSuccess: MNConsumer<JiraObjectData> = RxUtil.getEmptyConsumer(),
                onError: MNConsumer<CommandError> = RxUtil.getEmptyConsumer())
    {
        val count = report.attachmentsCount
        val uploads = JiraUploadConsumer(count, onSuccess, report, handler, PostDetailConsumer(AtomicInteger(0), count, onSuccess))
        Command<JiraObjectData>(ServerErrorPolicy.BUBBLE_ALL)
            .send(handler, service().jiraFileBug(authorization(), JSON, JSON, mapOf("fields" to report.data)), uploads, onError)
    }

    @JvmStatic
    fun getUserList(handler: SubscriptionHandler,
                    onSuccess: MNConsumer<List<JiraUserData>>,
                    onError: MNConsumer<CommandError>)
    {
        Command<List<JiraUserData>>(ServerErrorPolicy.BUBBLE_ALL)
            .send(handler, service().jiraGetUsers(authorization(), JSON, null, "", 1000), onSuccess, onError)
    }

    @JvmStatic
    fun getProjectsList(handler: SubscriptionHandler,
                        onSuccess: MNConsumer<JiraProjectListData>,
                        onError: MNConsumer<CommandError>)
    {
        Command<JiraProjectListData>(ServerErrorPolicy.BUBBLE_ALL)
            .send(handler, service().jiraGetProjects(authorization(), JSON, arrayOf("live")), onSuccess, onError)
    }

    /** Attaches one file to the issue; onSuccess gets the attachment Jira made of it. */
    @JvmStatic
    fun uploadFile(issueKey: String,
                   onSuccess: MNConsumer<JiraObjectData>,
                   onError: MNConsumer<CommandError>,
                   handler: SubscriptionHandler,
                   fileData: ByteArray,
                   mimeType: String,
                   fileName: String)
    {
        val file = MultipartBody.Part.createFormData("file", fileName, fileData.toRequestBody(mimeType.toMediaTypeOrNull()))
        val upload = service().jiraUploadFile(authorization(), "no-check", issueKey, file).map { it.firstOrNull() ?: JiraObjectData() }
        Command<JiraObjectData>(ServerErrorPolicy.BUBBLE_ALL).send(handler, upload, onSuccess, onError)
    }

    private fun service() = CommandExecutor.getDynamicCommandService(Config.getJiraUrl(), disableHtmlEscaping = true)

    private fun authorization() = Credentials.basic(AppConfig.jiraAuthEmail, AppConfig.jiraAuthKey)
}

package com.syrino.android.features.debug.bugreporter

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Stand-in for filing bug reports in the makers' Jira, an outside service this build can't reach:
 * every request answers with an error, so the bug reporter's screens run and show that error.
 * Only the "a report is being filed" flag is kept for real.
 */
object JiraFiler
{
    private const val UNAVAILABLE = "Jira is not available in this build"

    private var filingBug = false

    @JvmStatic
    fun isFilingBug(): Boolean = filingBug

    @JvmStatic
    fun markFilingBug(filing: Boolean)
    {
        filingBug = filing
    }

    @JvmStatic
    @JvmOverloads
    fun fileBug(handler: SubscriptionHandler,
                report: BugReport,
                onSuccess: MNConsumer<JiraObjectData> = RxUtil.getEmptyConsumer(),
                onError: MNConsumer<CommandError> = RxUtil.getEmptyConsumer())
    {
        onError.accept(unavailable())
    }

    @JvmStatic
    fun getUserList(handler: SubscriptionHandler,
                    onSuccess: MNConsumer<List<JiraUserData>>,
                    onError: MNConsumer<CommandError>)
    {
        onError.accept(unavailable())
    }

    @JvmStatic
    fun getProjectsList(handler: SubscriptionHandler,
                        onSuccess: MNConsumer<JiraProjectListData>,
                        onError: MNConsumer<CommandError>)
    {
        onError.accept(unavailable())
    }

    @JvmStatic
    fun uploadFile(issueKey: String,
                   onSuccess: MNConsumer<JiraObjectData>,
                   onError: MNConsumer<CommandError>,
                   handler: SubscriptionHandler,
                   fileData: ByteArray,
                   mimeType: String,
                   fileName: String)
    {
        onError.accept(unavailable())
    }

    private fun unavailable() = CommandError.genericClientError(UNAVAILABLE)
}

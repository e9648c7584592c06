/*
 * Handles a failed Intercom user registration: logs the fault to the server, opens the configured
 * report-problem link, then closes the loading dialog.
 */
package app.support

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.dialogs.LoadingDialog

object IntercomRegistrationFailure : () -> Unit
{
    override fun invoke()
    {
        Log.toServer(Log.Label.UNEXPECTED_FAULT, "Failed to register user with Intercom")
        UrlUtil.handleUrl(AppConfig.reportProblemLink)
        LoadingDialog.close()
    }
}

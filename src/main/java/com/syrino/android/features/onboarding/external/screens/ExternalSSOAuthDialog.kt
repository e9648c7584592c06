// Stand-in for the single sign-on dialog (an outside sign-in service, not rebuilt here): it loads
// no identity provider page and closes at once with an SSO_FAIL result, so the onboarding falls
// back to signing in with email and password.
package com.syrino.android.features.onboarding.external.screens

import android.content.Intent
import android.os.Bundle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.ui.dialogs.MBDialog

class ExternalSSOAuthDialog : MBDialog() {
    var title: MNString = MNString.EMPTY
    var authUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setReturnIntent(Intent().putExtra("result_success", false)
            .putExtra("result_failure", CommandError(ErrorCode.SSO_FAIL, "Single sign-on is not available in this build")))
        callSuperDismiss(this)
    }

    /** The user backed out: closes with a cancelled result. */
    fun cancel() {
        setReturnIntent(Intent().putExtra("result_success", false)
            .putExtra("result_failure", CommandError(ErrorCode.CANCELED_OPERATION, "")))
        callSuperDismiss(this)
    }

    companion object {
        @JvmStatic
        fun create(title: MNString, authUrl: String): ExternalSSOAuthDialog =
            ExternalSSOAuthDialog().apply {
                this.title = title
                this.authUrl = authUrl
            }

        /** Dismisses without this class's (or MBDialog's) dismiss guards. */
        @JvmStatic
        fun callSuperDismiss(dialog: ExternalSSOAuthDialog) = dialog.dismiss(true)
    }
}

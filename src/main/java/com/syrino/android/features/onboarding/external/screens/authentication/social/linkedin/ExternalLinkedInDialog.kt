// Stand-in for the LinkedIn sign-in dialog (a sign-in service, not rebuilt here): it loads no
// LinkedIn page and closes at once with a LINKED_IN_FAIL result, so the onboarding falls back to
// signing in with email and password.
package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import android.content.Intent
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.ui.dialogs.MBDialog

class ExternalLinkedInDialog : MBDialog() {
    // Once shown (in onCreate the dialog doesn't exist yet, and a dismiss there tells no listener).
    override fun onStart() {
        super.onStart()
        failWithError(this, CommandError(ErrorCode.LINKED_IN_FAIL, "LinkedIn sign-in is not available in this build"))
    }

    companion object {
        /** Closes the dialog with a failed result carrying the error ("result_failure"). */
        @JvmStatic
        fun failWithError(dialog: ExternalLinkedInDialog, error: CommandError) {
            dialog.setReturnIntent(Intent().putExtra("result_success", false).putExtra("result_failure", error))
            dialog.dismiss()
        }
    }
}

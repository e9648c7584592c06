/*
 * Turns the LinkedIn dialog's result Intent into one of two outcomes: a stored credential followed
 * by onSuccess, or an error sent to onError. The success flag, token, expiry and failure are all
 * read from Intent extras. On success, the other stored login data on user is cleared before the
 * LinkedIn credential is set. On failure, the dialog is used only to resolve a fallback error
 * message.
 */
package app.callbacks4

import android.content.Intent

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInDialog

import timber.log.Timber

/**
 * Handles the result of the LinkedIn authorization dialog and stores the obtained credential.
 */
class LinkedInDismissListener(
    @JvmField val user: ExternalUserCredentials,
    @JvmField val onSuccess: MNAction,
    @JvmField val dialog: ExternalLinkedInDialog,
    @JvmField val onError: MNConsumer<Any?>
) : OnDialogDismissListener {

    override fun onDismiss(intent: Intent) {
        val user = this.user
        val onSuccess = this.onSuccess
        val dialog = this.dialog
        val onError = this.onError
        // A missing result_success extra counts as failure, because the default is false.
        if (intent.getBooleanExtra("result_success", false)) {
            Timber.d("LinkedIn Authorization Successful")
            user.clearEmail()
            user.clearPassword()
            user.clearMobileUserAccessToken()
            user.clearExternalCredentials()
            // A missing token becomes an empty string and a missing expiry becomes 0L. Both are
            // stored as given, with no checks.
            val token = intent.getStringExtra("result_token") ?: ""
            user.setLinkedInCredential(token, intent.getLongExtra("result_expires", 0L))
            MNCallback.safeInvoke(onSuccess)
        } else {
            Timber.d("LinkedIn Authorization Failed")
            // If the Intent has no CommandError under result_failure, a LINKED_IN_FAIL error is
            // built instead. Its message is null when the dialog has no context.
            val failure = intent.getSerializableExtra("result_failure") as CommandError?
            MNCallback.safeInvoke(
                onError,
                failure ?: CommandError(
                    ErrorCode.LINKED_IN_FAIL,
                    dialog.context?.resolveString(R.string.error_linkedin_auth_failure)
                )
            )
        }
    }
}

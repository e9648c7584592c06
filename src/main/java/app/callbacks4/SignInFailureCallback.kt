/*
 * Turns a sign-in CommandError into AppSessionResult.signInFailure for the wrapped consumer. It
 * adds whether the stored credentials have a password and external credentials. Kind only changes
 * the log line: kind 0 logs a token retrieval warning and every other kind logs an error with the
 * message. Both branches build and forward the same result.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import timber.log.Timber
import java.io.Serializable

class SignInFailureCallback(
        val callback: MNConsumer<*>,
        val credentials: ExternalUserCredentials,
        val kind: Int,
) : MNConsumer<CommandError>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(input: CommandError) {
        when (kind) {
            0 -> {
                Timber.w("Failed to retrieve a user token from the provided credentials!")
                MNCallback.safeInvoke(
                        callback as MNConsumer<AppSessionResult>,
                        AppSessionResult.signInFailure(
                                input, credentials.hasPassword(), credentials.hasExternalCredentials()
                        )
                )
            }

            else -> {
                // The two flags come from the credentials captured at construction, not from the
                // error. Each call on one instance therefore reads them from the same credentials
                // object.
                Timber.e("Failed to fetch user from provided credentials: ${input.message}")
                MNCallback.safeInvoke(
                        callback as MNConsumer<AppSessionResult>,
                        AppSessionResult.signInFailure(
                                input, credentials.hasPassword(), credentials.hasExternalCredentials()
                        )
                )
            }
        }
    }
}

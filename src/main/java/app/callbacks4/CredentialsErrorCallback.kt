package app.callbacks4

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import java.io.Serializable
import timber.log.Timber

/**
 * Receives the error of the user fetch that follows a token request made with [credentials], and
 * hands it on as the session result. The mode tells the call sites apart.
 */
class CredentialsErrorCallback(
    private val onResult: MNConsumer<Any?>,
    private val credentials: ExternalUserCredentials,
    private val mode: Int
) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        Timber.w("Could not fetch the user for the new token: %s", error.message)
        MNCallback.safeInvoke(onResult, AppSessionResult.error(error))
    }
}

// Stand-in for Google sign-in (a sign-in service, not rebuilt here): it always reports that the
// service is unavailable, so the onboarding falls back to signing in with email and password.
package com.syrino.android.features.onboarding.external

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode

object ExternalGoogleSignInHandler {
    @JvmStatic
    fun startSignIn(onSuccess: MNConsumer<GoogleSignInAccount?>, onError: MNConsumer<CommandError>) {
        onError.accept(CommandError(ErrorCode.GENERIC_CLIENT_ERROR, "Google sign-in is not available in this build"))
    }
}

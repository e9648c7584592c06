// Stand-in for Facebook sign-in (a sign-in service, not rebuilt here): authenticate always fails
// with "unavailable", so the onboarding falls back to signing in with email and password.
package com.syrino.android.features.onboarding.external.screens.authentication.social.facebook

import com.syrino.android.features.onboarding.external.data.ExternalTokenCredentials
import io.reactivex.Observable

object ExternalFacebookPresenter {
    @JvmStatic
    fun authenticate(): Observable<ExternalTokenCredentials> =
        Observable.error(UnsupportedOperationException("Facebook sign-in is not available in this build"))
}

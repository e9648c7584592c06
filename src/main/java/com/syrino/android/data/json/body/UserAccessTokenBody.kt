package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials

/**
 * Asks for a user token, either with email and password or with a mobile user access token
 * (magic link).
 */
data class UserAccessTokenBody(
    @SerializedName("grant_type") val grantType: String,
    @SerializedName("email") val email: String? = null,
    @SerializedName("password") val password: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("mobile_user_access_token") val mobileUserAccessToken: String? = null,
    @SerializedName("sign_up") val signUp: Boolean = false
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun createFromCredentials(user: ExternalUserCredentials, signUp: Boolean = false) =
            UserAccessTokenBody("password", user.email, user.password, user.firstName, user.lastName, signUp = signUp)

        @JvmStatic
        fun createFromMobileUserAccessToken(muat: String) =
            UserAccessTokenBody("mobile_user_access_token", mobileUserAccessToken = muat)
    }
}

package com.syrino.android.features.onboarding.external.screens.authentication.signup

/** The social accounts a user can sign up with. */
enum class SocialSigninProvider {
    GOOGLE,
    FACEBOOK,
    LINK_IN,
}

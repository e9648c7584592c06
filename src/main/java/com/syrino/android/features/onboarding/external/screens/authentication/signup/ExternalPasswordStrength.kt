package com.syrino.android.features.onboarding.external.screens.authentication.signup

/** The ratings a password strength check returns; all but WEAK are strong enough to sign up. */
enum class ExternalPasswordStrength {
    WEAK,
    MEDIUM,
    STRONG;

    companion object {
        @JvmStatic
        fun isSufficientStrength(status: String): Boolean =
            values().firstOrNull { it.name.equals(status, ignoreCase = true) }?.let { it != WEAK } ?: false
    }
}

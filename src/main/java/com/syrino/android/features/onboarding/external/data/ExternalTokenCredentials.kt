package com.syrino.android.features.onboarding.external.data

/** A token that a social sign-in (Facebook, LinkedIn) hands back, stored by ExternalUserCredentials.setTokenCredentials. */
data class ExternalTokenCredentials(val provider: String, val token: String, val expires: Long = 0L)

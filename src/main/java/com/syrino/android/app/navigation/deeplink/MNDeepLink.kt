package com.syrino.android.app.navigation.deeplink

/**
 * Binds a DeepLinkRouter method to a link path; DeepLinkManager reads these at start-up to build
 * its route tree. "{field}" segments are required fields and "(field)" segments optional ones.
 */
@Repeatable
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MNDeepLink(
    val path: String,
    val requiresUserSession: Boolean = true,
    val canPathSupportWebRedirect: Boolean = false,
)

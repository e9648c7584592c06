package com.syrino.android.ui.fragments.annotations

/**
 * Marks a screen that shows credentials.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Secure

package com.syrino.android.app.theme

/**
 * Marks a screen that always shows in the given contrast mode, whatever the app's setting.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class LocalContrastMode(val value: AppContrastMode)

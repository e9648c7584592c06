package com.syrino.android.app.navigation

/**
 * Marks a screen of which the back stack holds one instance at most: showing it again replaces
 * the one already there.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
@java.lang.annotation.Inherited
annotation class SingleInstanceNavigation

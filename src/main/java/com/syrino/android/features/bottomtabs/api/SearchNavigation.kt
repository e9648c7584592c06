package com.syrino.android.features.bottomtabs.api

/** Marks a screen that belongs to the search tab of the bottom navigation (read at runtime). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SearchNavigation

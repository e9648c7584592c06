package com.syrino.android.features.bottomtabs.api

import kotlin.reflect.KClass

/** Names the tab navigation (one of the *Navigation annotations) that a container serves. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class NavigationType(val value: KClass<out Annotation>)

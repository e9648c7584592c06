// Stand-in for the Datadog Android SDK 1.x: records and sends nothing, only the members this app calls.
package com.datadog.android.rum.tracking

import android.os.Bundle

interface ViewTrackingStrategy

interface ComponentPredicate<T> {
    fun accept(component: T): Boolean
}

class MixedViewTrackingStrategy(val trackExtras: Boolean) : ViewTrackingStrategy

class FragmentViewTrackingStrategy(
    val trackArguments: Boolean,
    val supportFragmentComponentPredicate: ComponentPredicate<androidx.fragment.app.Fragment> = acceptAll(),
    @Suppress("DEPRECATION")
    val defaultFragmentComponentPredicate: ComponentPredicate<android.app.Fragment> = acceptAll(),
) : ViewTrackingStrategy {
    /** Each argument as an attribute named "view.arguments.<key>". */
    @Suppress("DEPRECATION")
    fun convertToRumAttributes(bundle: Bundle?): Map<String, Any?> =
        bundle?.keySet()?.associate { "view.arguments.$it" to bundle.get(it) } ?: emptyMap()

    private companion object {
        fun <T> acceptAll() = object : ComponentPredicate<T> {
            override fun accept(component: T) = true
        }
    }
}

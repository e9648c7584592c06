// Stand-in for the Datadog Android SDK 1.x: records and sends nothing, only the members this app calls.
package com.datadog.android.rum.internal.tracking

import android.app.Activity

interface FragmentLifecycleCallbacks<T : Activity> {
    fun register(activity: T) {}
    fun unregister(activity: T) {}
}

class NoOpFragmentLifecycleCallbacks<T : Activity> : FragmentLifecycleCallbacks<T>

class AndroidXFragmentLifecycleCallbacks(
    internal val argumentsProvider: (androidx.fragment.app.Fragment) -> Map<String, Any?>,
    private val componentPredicate: com.datadog.android.rum.tracking.ComponentPredicate<androidx.fragment.app.Fragment>,
    private val rumFeature: Any,
    private val rumMonitor: com.datadog.android.rum.RumMonitor,
    private val advancedRumMonitor: com.datadog.android.rum.internal.monitor.AdvancedRumMonitor,
) : FragmentLifecycleCallbacks<androidx.fragment.app.FragmentActivity>

@Suppress("DEPRECATION")
class OreoFragmentLifecycleCallbacks(
    internal val argumentsProvider: (android.app.Fragment) -> Map<String, Any?>,
    private val componentPredicate: com.datadog.android.rum.tracking.ComponentPredicate<android.app.Fragment>,
    private val rumFeature: Any,
    private val rumMonitor: com.datadog.android.rum.RumMonitor,
    private val advancedRumMonitor: com.datadog.android.rum.internal.monitor.AdvancedRumMonitor,
) : FragmentLifecycleCallbacks<Activity>

/*
 * Builds RUM fragment lifecycle callbacks from the global SDK core and pairs each with a
 * FragmentArgumentsMapper of the matching variant. It falls back to no-op callbacks when no RUM
 * feature is available.
 */
package app.fragment.tracking

import android.app.Activity
import android.os.Build
import com.datadog.android.Datadog
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.internal.monitor.AdvancedRumMonitor
import com.datadog.android.rum.internal.monitor.NoOpAdvancedRumMonitor
import com.datadog.android.rum.internal.tracking.AndroidXFragmentLifecycleCallbacks
import com.datadog.android.rum.internal.tracking.FragmentLifecycleCallbacks
import com.datadog.android.rum.internal.tracking.NoOpFragmentLifecycleCallbacks
import com.datadog.android.rum.internal.tracking.OreoFragmentLifecycleCallbacks
import com.datadog.android.rum.tracking.FragmentViewTrackingStrategy
import com.datadog.android.v2.core.DatadogCore

/**
 * Creates the fragment lifecycle callbacks. Variant 0 creates callbacks for AndroidX fragments,
 * any other variant creates callbacks for framework fragments (API 26 and up only).
 */
class FragmentCallbacksFactory(private val trackingStrategy: FragmentViewTrackingStrategy,
                               private val variant: Int) :
  () -> FragmentLifecycleCallbacks<*> {

  override fun invoke(): FragmentLifecycleCallbacks<*> {
    // The safe cast yields null when the global core is not a DatadogCore, so rumFeature becomes
    // null and the no-op branch is chosen.
    val core = Datadog.globalSdkCore as? DatadogCore
    val rumFeature = core?.rumFeature
    return when (variant) {
      0 -> if (rumFeature != null) {
        // The AndroidX callbacks use the support fragment predicate. If the global monitor does
        // not implement AdvancedRumMonitor, a no-op advanced monitor is passed instead.
        AndroidXFragmentLifecycleCallbacks(
          FragmentArgumentsMapper(trackingStrategy, 0),
          trackingStrategy.supportFragmentComponentPredicate,
          rumFeature = rumFeature,
          rumMonitor = GlobalRum.get(),
          advancedRumMonitor = GlobalRum.get() as? AdvancedRumMonitor ?: NoOpAdvancedRumMonitor()
        )
      } else {
        NoOpFragmentLifecycleCallbacks<Activity>()
      }
      else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && rumFeature != null) {
        // Framework fragment callbacks need API 26 (Oreo). Below that, or without a RUM feature,
        // no-op callbacks are returned.
        OreoFragmentLifecycleCallbacks(
          FragmentArgumentsMapper(trackingStrategy, 1),
          trackingStrategy.defaultFragmentComponentPredicate,
          rumFeature = rumFeature,
          rumMonitor = GlobalRum.get(),
          advancedRumMonitor = GlobalRum.get() as? AdvancedRumMonitor ?: NoOpAdvancedRumMonitor()
        )
      } else {
        NoOpFragmentLifecycleCallbacks<Activity>()
      }
    }
  }
}

package com.syrino.android.app.analytics

import com.syrino.android.extensions.empty
import java.io.Serializable

/**
 * Serializable so it can be passed inside saved state or intent extras; the screen name defaults
 * to empty.
 */
class AnalyticsContext(
    var screenName: String = String.empty(),
): Serializable {
    companion object {
        /** The context a screen was opened with (its "analytics_context" argument), else an empty one. */
        @JvmStatic
        fun get(fragment: androidx.fragment.app.Fragment): AnalyticsContext =
            fragment.arguments?.getSerializable("analytics_context") as? AnalyticsContext ?: AnalyticsContext()
    }
}

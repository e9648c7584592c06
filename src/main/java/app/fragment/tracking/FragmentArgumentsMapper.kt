/*
 * Turns a fragment's argument bundle into an attribute map through the tracking strategy, and
 * returns an empty map whenever the strategy has argument tracking turned off.
 */
package app.fragment.tracking

import androidx.fragment.app.Fragment
import com.datadog.android.rum.tracking.FragmentViewTrackingStrategy

/**
 * Maps a fragment's arguments to RUM attributes. Variant 0 handles AndroidX fragments,
 * any other variant handles framework fragments.
 */
class FragmentArgumentsMapper(private val trackingStrategy: FragmentViewTrackingStrategy,
                              private val variant: Int) :
  (Any) -> Map<String, Any?> {

  override fun invoke(target: Any): Map<String, Any?> {
    return when (variant) {
      0 -> {
        // Throws ClassCastException if a variant 0 mapper receives anything other than an AndroidX
        // Fragment.
        val fragment = target as Fragment
        if (trackingStrategy.trackArguments) {
          trackingStrategy.convertToRumAttributes(fragment.arguments)
        } else {
          emptyMap()
        }
      }
      else -> {
        // The same cast rule applies to framework fragments; the two branches differ only in the
        // fragment type they read.
        val fragment = target as android.app.Fragment
        if (trackingStrategy.trackArguments) {
          trackingStrategy.convertToRumAttributes(fragment.arguments)
        } else {
          emptyMap()
        }
      }
    }
  }
}

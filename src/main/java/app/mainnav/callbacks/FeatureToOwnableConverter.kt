/*
 * Wraps Feature-to-string conversion as a plain function value whose nullable result carries the
 * OwnableSpaceFeature annotation.
 */
package app.mainnav.callbacks

import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.features.midetec.data.OwnableSpaceFeature

object FeatureToOwnableConverter : (Feature) -> String? {
    @OwnableSpaceFeature
    override fun invoke(it: Feature): String? {
        return it.toOwnableSpaceFeature()
    }
}

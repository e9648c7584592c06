/*
 * Decides whether a feature is available from a flag map and two booleans fixed at construction.
 */
package app.user.actions

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.extensions.getOrFallback

class FeatureFlagPredicate(
    private val flags: Map<*, *>,
    private val alwaysAllowed: Boolean,
    private val memberCreationAllowed: Boolean,
) : (FeatureFlag, FeatureFlag) -> Boolean {
    override fun invoke(featureFlag: FeatureFlag, memberCreationFlag: FeatureFlag): Boolean {
        // The feature flag must be on; after that, alwaysAllowed alone suffices, or else
        // memberCreationAllowed and the member-creation flag must both hold. For example, a
        // feature on, alwaysAllowed false, memberCreationAllowed true and member-creation flag off
        // gives false.
        return flags.getOrFallback(featureFlag) &&
            (alwaysAllowed ||
                (memberCreationAllowed && flags.getOrFallback(memberCreationFlag)))
    }
}

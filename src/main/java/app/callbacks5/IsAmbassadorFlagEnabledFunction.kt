/*
 * Reports, each time it is invoked, whether the current network has the AMBASSADOR feature flag
 * enabled.
 */
package app.callbacks5

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network

object IsAmbassadorFlagEnabledFunction : Function0<Boolean> {
    override fun invoke(): Boolean {
        return Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR)
    }
}

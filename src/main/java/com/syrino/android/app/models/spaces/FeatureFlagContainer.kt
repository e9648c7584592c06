package com.syrino.android.app.models.spaces

/** Anything that answers whether a feature flag is on for it (a network, a space, a tag). */
interface FeatureFlagContainer {
    fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean
    fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean

    fun isAllFeatureFlagsEnabled(vararg features: FeatureFlag): Boolean = features.all { isFeatureFlagEnabled(it) }
    fun isAnyFeatureFlagEnabled(vararg features: FeatureFlag): Boolean = features.any { isFeatureFlagEnabled(it) }
}

/*
 * Describes a sticky navigation target as an entity id, a destination kind and an optional
 * selected feature string; the companion factories build one for each kind, from a collection,
 * from a SolmeBex plus a feature, or from a global feature.
 */
package com.syrino.android.app.navigation.data

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.features.midetec.api.SolmeBexCollection

data class StickyNavigationDestination(
    val entityId: Long,
    val type: Type,
    val selectedFeature: String? = null
)
{
    val isValid: Boolean get() = type != null

    enum class Type
    {
        GLOBAL_FEATURE,
        COLLECTION,
        FLEX_SPACE
    }

    companion object {
        fun createForCollection(collection: SolmeBexCollection): StickyNavigationDestination =
            StickyNavigationDestination(collection.id, Type.COLLECTION)

        fun createForSolmeBex(solmeBex: SolmeBex, selectedFeature: String): StickyNavigationDestination =
            StickyNavigationDestination(solmeBex.id, Type.FLEX_SPACE, selectedFeature)

        @JvmStatic
        fun createForGlobalFeature(globalFeature: Feature): StickyNavigationDestination =
            StickyNavigationDestination(Network.current().id, Type.GLOBAL_FEATURE, globalFeature.toOwnableSpaceFeature())
    }
}

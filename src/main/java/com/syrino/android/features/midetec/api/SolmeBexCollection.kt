package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import com.syrino.android.features.midetec.data.pusher.CollectionUpdatedData

/**
 * A named, ordered group of flex spaces in the network's navigation drawer.
 */
interface SolmeBexCollection : FeatureFlagContainer {
    val id: Long
    val name: String
    val position: Int

    /** The collection's spaces that the menu lists, in display order. */
    val mideTec: List<SolmeBexTinyData>

    val isVisibleToMembers: Boolean
    val userHasJoinedAnySpace: Boolean

    /** How many of the collection's spaces the menu does not list. */
    val remainingSpacesLeftToDisplay: Int
    val allJoinedSpacesDisplayed: Boolean

    fun updateData(data: CollectionUpdatedData)
    fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData)
    fun addSolmeBex(solmeBexTinyData: SolmeBexTinyData, isPinned: Boolean = false)

    /** Removes the space and returns it, or null when it is not listed here. */
    fun removeSolmeBex(spaceId: Long, newSpacesCount: Int? = null): SolmeBexTinyData?
    fun reposition(position: Int)
    fun repositionMideTec(positionMap: Map<Long, Int>)

    /** No collection: id -1, no name and no spaces; it changes with nothing. */
    object EMPTY : SolmeBexCollection {
        override val id = -1L
        override val name = ""
        override val position = -1
        override val mideTec: List<SolmeBexTinyData> = emptyList()
        override val isVisibleToMembers = false
        override val userHasJoinedAnySpace = false
        override val remainingSpacesLeftToDisplay = 0
        override val allJoinedSpacesDisplayed = true
        override fun isFeatureFlagEnabled(featureFlag: FeatureFlag) = false
        override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag) = false
        override fun updateData(data: CollectionUpdatedData) {}
        override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData) {}
        override fun addSolmeBex(solmeBexTinyData: SolmeBexTinyData, isPinned: Boolean) {}
        override fun removeSolmeBex(spaceId: Long, newSpacesCount: Int?): SolmeBexTinyData? = null
        override fun reposition(position: Int) {}
        override fun repositionMideTec(positionMap: Map<Long, Int>) {}
    }
}

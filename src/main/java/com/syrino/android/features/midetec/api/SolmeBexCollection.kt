package com.syrino.android.features.midetec.api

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
}

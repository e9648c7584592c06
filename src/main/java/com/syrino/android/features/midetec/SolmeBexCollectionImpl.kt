package com.syrino.android.features.midetec

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.features.midetec.data.SolmeBexCollectionData
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import com.syrino.android.features.midetec.data.pusher.CollectionUpdatedData

/**
 * A collection built from the navigation menu: its data, and those of the given spaces that it
 * lists by id, in the order of its ids.
 */
class SolmeBexCollectionImpl(
    private val data: SolmeBexCollectionData,
    spaces: List<SolmeBexTinyData>,
) : SolmeBexCollection {

    private val spaces: MutableList<SolmeBexTinyData> = data.solmeBexIds
        .mapNotNull { id -> spaces.firstOrNull { it.id == id } }
        .toMutableList()

    override val id: Long get() = data.id
    override val name: String get() = data.name
    override val position: Int get() = data.position
    override val mideTec: List<SolmeBexTinyData> get() = spaces.toList()
    override val isVisibleToMembers: Boolean get() = data.isVisibleToMembers
    override val userHasJoinedAnySpace: Boolean get() = spaces.any { it.isMember }

    override val remainingSpacesLeftToDisplay: Int
        get() = maxOf(0, (data.solmeBexCount ?: spaces.size) - spaces.size)

    override val allJoinedSpacesDisplayed: Boolean get() = remainingSpacesLeftToDisplay == 0

    override fun updateData(data: CollectionUpdatedData) {
        this.data.name = data.name
        this.data.isVisibleToMembers = data.isVisibleToMembers
        this.data.enabledFeatures = data.enabledFeatures
    }

    override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData) {
        val index = spaces.indexOfFirst { it.id == solmeBexTinyData.id }
        if (index >= 0) spaces[index] = solmeBexTinyData
    }

    override fun addSolmeBex(solmeBexTinyData: SolmeBexTinyData, isPinned: Boolean) {
        if (spaces.any { it.id == solmeBexTinyData.id }) return
        solmeBexTinyData.collectionId = id
        spaces.add(solmeBexTinyData)
        data.solmeBexIds.add(solmeBexTinyData.id)
        if (isPinned) data.pinnedSolmeBexIds.add(solmeBexTinyData.id)
        data.solmeBexCount = data.solmeBexCount?.plus(1)
    }

    override fun removeSolmeBex(spaceId: Long, newSpacesCount: Int?): SolmeBexTinyData? {
        val removed = spaces.firstOrNull { it.id == spaceId } ?: return null
        spaces.remove(removed)
        data.solmeBexIds.remove(spaceId)
        data.pinnedSolmeBexIds.remove(spaceId)
        data.solmeBexCount = newSpacesCount ?: data.solmeBexCount?.minus(1)
        return removed
    }

    override fun reposition(position: Int) {
        data.position = position
    }

    override fun repositionMideTec(positionMap: Map<Long, Int>) {
        spaces.forEach { space -> positionMap[space.id]?.let { space.position = it } }
        spaces.sortBy { it.position }
    }

    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean =
        data.enabledFeatures.isEnabled(featureFlag)

    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean =
        data.enabledFeatures.isEnabled(featureFlag)
}

package com.syrino.android.features.midetec.api

/** The spaces of one collection were reordered; positionMap gives the new position by space id. */
data class SolmeBexCollectionReorganizedEvent(
    val collectionId: Long,
    val positionMap: Map<Long, Int> = emptyMap()
) : SolmeBexCollectionEvent

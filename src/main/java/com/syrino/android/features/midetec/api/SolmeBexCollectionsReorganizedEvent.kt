package com.syrino.android.features.midetec.api

/** The collections were reordered; positionMap gives the new position by collection id. */
data class SolmeBexCollectionsReorganizedEvent(
    val positionMap: Map<Long, Int>
) : SolmeBexCollectionEvent

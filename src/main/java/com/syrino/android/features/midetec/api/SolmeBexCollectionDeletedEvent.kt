package com.syrino.android.features.midetec.api

/** A collection was deleted; carries the collection as it was removed from the network. */
data class SolmeBexCollectionDeletedEvent(
    val collection: SolmeBexCollection
) : SolmeBexCollectionEvent

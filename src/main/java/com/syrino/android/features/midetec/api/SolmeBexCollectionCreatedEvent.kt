package com.syrino.android.features.midetec.api

/** A collection was created; carries the new collection. */
data class SolmeBexCollectionCreatedEvent(
    val collection: SolmeBexCollection
) : SolmeBexCollectionEvent

/*
 * SolmeBexCollectionEvent carrying the updated SolmeBexCollection as its sole value, compared by
 * value.
 */
package com.syrino.android.features.midetec.api

data class SolmeBexCollectionUpdatedEvent(
    val collection: SolmeBexCollection
) : SolmeBexCollectionEvent

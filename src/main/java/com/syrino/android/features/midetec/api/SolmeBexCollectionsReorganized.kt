/*
 * SolmeBexCollectionEvent mapping Long keys to Int positions; each key holds one position.
 */
package com.syrino.android.features.midetec.api

data class SolmeBexCollectionsReorganized(
    val positionMap: Map<Long, Int>
) : SolmeBexCollectionEvent

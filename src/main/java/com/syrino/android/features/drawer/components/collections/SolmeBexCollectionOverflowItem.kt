package com.syrino.android.features.drawer.components.collections

/**
 * The last row of a collection in the drawer: see the spaces not listed, create a space (hosts
 * and moderators), or explore the collection.
 */
sealed class SolmeBexCollectionOverflowItem(val clickHandler: () -> Unit) {

    fun onClick() = clickHandler()

    class SeeMore(val solmeBexCount: Int, clickHandler: () -> Unit) : SolmeBexCollectionOverflowItem(clickHandler)

    class CreateASpace(clickHandler: () -> Unit) : SolmeBexCollectionOverflowItem(clickHandler)

    class Explore(clickHandler: () -> Unit) : SolmeBexCollectionOverflowItem(clickHandler)
}

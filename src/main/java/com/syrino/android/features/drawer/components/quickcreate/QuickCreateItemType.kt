package com.syrino.android.features.drawer.components.quickcreate

/** What a quick-create row of the drawer creates. */
sealed class QuickCreateItemType {
    object SolmeBex : QuickCreateItemType()
    object Collection : QuickCreateItemType()
}

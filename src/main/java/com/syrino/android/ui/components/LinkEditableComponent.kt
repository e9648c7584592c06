package com.syrino.android.ui.components

/**
 * An item of a list creator that edits a link; while its link still needs processing (for
 * example, its preview is being resolved) the list is not idle.
 */
interface LinkEditableComponent {
    val state: LinkEditState
}

/** Where a link item is with its link. */
enum class LinkEditState(val requiresProcessing: Boolean) {
    IDLE(false),
    PROCESSING(true),
}

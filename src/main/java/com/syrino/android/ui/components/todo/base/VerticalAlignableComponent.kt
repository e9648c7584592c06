package com.syrino.android.ui.components.todo.base

/**
 * A component whose content can be aligned vertically (one of VerticalAlignmentStyle)
 */
interface VerticalAlignableComponent<C> {
    fun setVerticalAlignment(alignment: Int): C
}

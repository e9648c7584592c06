package com.syrino.android.ui.components.todo.base

/**
 * A component whose content can be aligned horizontally (one of HorizontalAlignmentStyle)
 */
interface HorizontalAlignableComponent<C> {
    fun setHorizontalAlignment(alignment: Int): C
}

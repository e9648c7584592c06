package com.syrino.android.ui.components.todo.base

import androidx.annotation.DimenRes
import androidx.annotation.Dimension

/**
 * A component whose width can be wrapped, stretched or fixed, and anchored horizontally
 */
interface DynamicWidthComponent<C> {
    fun setAsWrapContent(): C
    fun setAsFullWidth(): C
    fun setAsFixedWidth(@Dimension widthDp: Int): C
    fun setAsFixedWidthRes(@DimenRes widthDp: Int): C
    fun setHorizontalAnchor(alignment: Int): C
}

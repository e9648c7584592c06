package com.syrino.android.app.component

import android.view.Gravity

/**
 * Where a component, or an icon within it, sits across its width; gravity is the layout gravity
 * that places it there.
 */
enum class HorizontalAlignment(val gravity: Int)
{
    LEFT(Gravity.START),
    CENTER(Gravity.CENTER_HORIZONTAL),
    RIGHT(Gravity.END);

    /** The legacy alignment code (HorizontalAlignmentStyle): 0 left, 1 center, 2 right. */
    fun toLegacyHorizontalAlignment(): Int = ordinal
}

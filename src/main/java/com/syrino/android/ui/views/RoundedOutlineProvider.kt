package com.syrino.android.ui.views

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outline provider for [ButtonView] that clips to a rectangle starting 10 pixels from the top,
 * rounded by the button's corner radius when one is set.
 */
class RoundedOutlineProvider(private val view: ButtonView,
                             private val right: Int,
                             private val bottom: Int) : ViewOutlineProvider()
{
    /**
     * The passed view is ignored; the bounds come from the constructor and the radius from the
     * ButtonView that was stored.
     */
    override fun getOutline(view: View, outline: Outline)
    {
        // The outline starts 10 pixels below the top, so the top strip falls outside the outline.
        val top = 10

        // Clip the button as a view outline, as defined by the relative geometry.
        if (this.view.cornerRadius == 0)
        {
            // A corner radius of 0 means a plain rectangle rather than a round rect with zero
            // radius.
            outline.setRect(0, top, right, bottom)
        }
        else
        {
            outline.setRoundRect(0, top, right, bottom, this.view.cornerRadius.toFloat())
        }
    }
}

/*
 * Deferred call that applies a fixed color to a SpinnerView.
 */
package com.syrino.android.ui.views

class SpinnerColorAction(val spinnerView: SpinnerView, val color: SpinnerView.Color) : () -> Any?
{
    override fun invoke(): Any?
    {
        return spinnerView.setColor(color)
    }
}

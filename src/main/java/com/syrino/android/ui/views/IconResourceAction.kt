/*
 * Sets resourceId as the image of the given IconView. A null resourceId throws
 * NullPointerException.
 */
package com.syrino.android.ui.views

class IconResourceAction(val mode: Int, val resourceId: Int?) :
    (IconView) -> Unit
{
    override fun invoke(view: IconView)
    {
        when (mode)
        {
            0 -> view.setImageResource(resourceId!!)
            else -> view.setImageResource(resourceId!!)
        }
    }
}

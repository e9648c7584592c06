/*
 * Returns one child of a BadgeView, chosen by mode through findViewById. Modes 0 to 4 map to fixed
 * ids, and any other value, including negatives, gives the title text view. The result is null
 * when the view holds no child with that id.
 */
package com.syrino.android.ui.views

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.syrino.android.R

class ChildViewLookup(val badgeView: BadgeView, val mode: Int) :
    () -> View?
{
    override fun invoke(): View?
    {
        val view: View?
        with(badgeView)
        {
            when (mode)
            {
                0 -> view = findViewById<AsyncCircularImageView>(R.id.avatarImageView)
                1 -> view = findViewById<LinearLayout>(R.id.content)
                2 -> view = findViewById<IconView>(R.id.leftIconImageView)
                3 -> view = findViewById<FrameLayout>(R.id.rightBorderLayout)
                4 -> view = findViewById<IconView>(R.id.rightIconImageView)
                else -> view = findViewById<CustomTextView>(R.id.titleTextView)
            }
        }
        return view
    }
}

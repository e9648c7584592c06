package com.syrino.android.features.content.shared.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * The composer bar's root: while interception is on, it takes every touch before its children,
 * so its own touch listener sees the gesture first.
 */
class InterceptTouchLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)
{
    private var interceptTouch = false

    fun setInterceptTouch(intercept: Boolean)
    {
        interceptTouch = intercept
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        interceptTouch || super.onInterceptTouchEvent(ev)
}

package com.syrino.android.ui.fragments.component

import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import com.syrino.android.app.callbacks.MNBiResponder

/**
 * Hands a FullComponentFragment's scrolling (position and change) and the touches on its scroll
 * container to the fragment.
 */
class ScrollListener(private val fragment: FullComponentFragment) :
    NestedScrollView.OnScrollChangeListener,
    MNBiResponder<Boolean, View, MotionEvent>
{
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    {
        fragment.onScroll(scrollY, scrollY - oldScrollY)
    }

    override fun accept(view: View, event: MotionEvent): Boolean = fragment.onScrollTouch(event)
}

package com.syrino.android.app.callbacks;

import android.view.MotionEvent;

/**
 * Lets a view's owner intercept its touch events; true takes the gesture.
 */
public interface OnInterceptTouchListener
{
    boolean onInterceptTouchEvent(MotionEvent event);
}

package com.syrino.android.app.callbacks;

/**
 * A screen that may consume the back press; true means it was handled.
 */
public interface OnBackInterceptListener
{
    boolean onBackPressed();
}

package com.syrino.android.ui.utils

import android.view.View

/**
 * A screen whose body scrolls: it tells whether it can still scroll either way and scrolls to its
 * ends or to a view on request.
 */
interface ScrollableUI
{
    fun canScrollUp(): Boolean

    fun canScrollDown(): Boolean

    fun scrollToTop()

    fun scrollToBottom()

    fun scrollToView(view: View)
}

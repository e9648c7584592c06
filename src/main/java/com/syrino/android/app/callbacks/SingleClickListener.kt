package com.syrino.android.app.callbacks

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on to [listener] unless the previous one passed on was less than
 * [intervalMillis] ago, so a double tap acts once.
 */
class SingleClickListener @JvmOverloads constructor(
    private val listener: View.OnClickListener,
    private val intervalMillis: Long = 600L
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < intervalMillis) return
        lastClickTime = now
        listener.onClick(v)
    }
}

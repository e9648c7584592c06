/*
 * Runs one action after a delay: a CountDownTimer ticking once per second does nothing on ticks
 * and invokes the action through MNCallback.safeInvoke on finish.
 */
package com.syrino.android.app.managers

import android.os.CountDownTimer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback

class DelayedActionTimer(
    millisecondDelay: Long,
    private val action: MNAction,
) : CountDownTimer(millisecondDelay, 1_000)
{
    override fun onFinish() {
        MNCallback.safeInvoke(action)
    }

    // No updates needed while the timer is tracking
    override fun onTick(millisUntilFinished: Long) {

    }
}

package com.syrino.android.ui.fragments.api

/**
 * A fragment told when the app goes to the background and when it comes back, with how long it
 * was away.
 */
interface AppBackgroundingListener
{
    fun onAppBackgrounded() {}

    fun onAppResumed(backgroundedDurationMillis: Long)
}

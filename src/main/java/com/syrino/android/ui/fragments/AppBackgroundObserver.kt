/*
 * Turns lifecycle pauses and resumes into backgrounding callbacks on the given fragment, but only
 * when that fragment implements AppBackgroundingListener. onPause stamps the time, and onResume
 * reports the milliseconds since that stamp.
 */
package com.syrino.android.ui.fragments

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.ui.fragments.api.AppBackgroundingListener
import timber.log.Timber

class AppBackgroundObserver(private val fragment: MBFragment) : DefaultLifecycleObserver
{
	private var backgroundedAt: Long? = null

	override fun onPause(owner: LifecycleOwner)
	{
		super.onPause(owner)
		if (fragment is AppBackgroundingListener)
		{
			Timber.d("App Backgrounded at ${System.currentTimeMillis()}")
			backgroundedAt = System.currentTimeMillis()
			fragment.onAppBackgrounded()
		}
	}

	override fun onResume(owner: LifecycleOwner)
	{
		super.onResume(owner)
		if (fragment is AppBackgroundingListener)
		{
			// Null until the first pause, so a resume before any pause reports nothing; paused at
			// 1000 and resumed at 4500 reports 3500.
			backgroundedAt?.let {
				val durationBackgrounded = System.currentTimeMillis() - it
				Timber.d("App Resumed at ${System.currentTimeMillis()}, backgrounded for $durationBackgrounded ms")
				fragment.onAppResumed(durationBackgrounded)
			}
		}
	}
}

// Stand-in for Datadog Session Replay 1.x (dd-sdk-android-session-replay): records nothing, only the members this app calls.
package com.datadog.android.sessionreplay

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.datadog.android.sessionreplay.internal.SessionReplayRecordCallback
import com.datadog.android.sessionreplay.internal.SessionReplayRumContextProvider
import com.datadog.android.sessionreplay.internal.time.SessionReplayTimeProvider

enum class SessionReplayPrivacy { ALLOW_ALL, MASK_ALL }

interface RecordWriter

/** Registers like the real callback and records no screen. */
class SessionReplayLifecycleCallback(
    val rumContextProvider: SessionReplayRumContextProvider,
    val privacy: SessionReplayPrivacy,
    val recordWriter: RecordWriter,
    val timeProvider: SessionReplayTimeProvider,
    val recordCallback: SessionReplayRecordCallback,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

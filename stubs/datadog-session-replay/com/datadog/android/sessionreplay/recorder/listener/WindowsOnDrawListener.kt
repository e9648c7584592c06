// Stand-in for Datadog Session Replay 1.x (dd-sdk-android-session-replay): records nothing, only the members this app calls.
package com.datadog.android.sessionreplay.recorder.listener

import android.view.ViewTreeObserver

class WindowsOnDrawListener : ViewTreeObserver.OnDrawListener {
    override fun onDraw() {}
}

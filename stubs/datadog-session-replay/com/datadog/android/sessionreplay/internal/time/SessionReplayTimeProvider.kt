// Stand-in for Datadog Session Replay 1.x (dd-sdk-android-session-replay): records nothing, only the members this app calls.
package com.datadog.android.sessionreplay.internal.time

import com.datadog.android.v2.api.SdkCore

class SessionReplayTimeProvider(val sdkCore: SdkCore) {
    fun getDeviceTimestamp(): Long = System.currentTimeMillis()
}

// Stand-in for Datadog Session Replay 1.x (dd-sdk-android-session-replay): records nothing, only the members this app calls.
package com.datadog.android.sessionreplay.utils

data class SessionReplayRumContext(val applicationId: String = "", val sessionId: String = "", val viewId: String = "")

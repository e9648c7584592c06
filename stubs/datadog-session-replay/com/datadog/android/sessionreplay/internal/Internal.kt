// Stand-in for Datadog Session Replay 1.x (dd-sdk-android-session-replay): records nothing, only the members this app calls.
package com.datadog.android.sessionreplay.internal

import com.datadog.android.v2.api.SdkCore

class SessionReplayRumContextProvider(val sdkCore: SdkCore)

class SessionReplayRecordCallback(val sdkCore: SdkCore)

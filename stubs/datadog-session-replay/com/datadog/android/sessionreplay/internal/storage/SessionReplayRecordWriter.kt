// Stand-in for Datadog Session Replay 1.x (dd-sdk-android-session-replay): records nothing, only the members this app calls.
package com.datadog.android.sessionreplay.internal.storage

import com.datadog.android.sessionreplay.RecordWriter

class SessionReplayRecordWriter : RecordWriter

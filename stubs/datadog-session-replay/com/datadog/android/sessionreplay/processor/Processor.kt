// Stand-in for Datadog Session Replay 1.x (dd-sdk-android-session-replay): records nothing, only the members this app calls.
package com.datadog.android.sessionreplay.processor

import org.json.JSONObject

class EnrichedRecord(val applicationId: String, val sessionId: String, val viewId: String, val records: List<Any> = emptyList()) {
    fun toJson(): String = JSONObject()
        .put("application_id", applicationId)
        .put("session_id", sessionId)
        .put("view_id", viewId)
        .toString()
}

class RecordedDataProcessor

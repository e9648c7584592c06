// Stand-in for the Datadog Android SDK 1.x: records and sends nothing, only the members this app calls.
package com.datadog.android.v2.api

interface SdkCore

interface EventBatchWriter {
    fun write(event: ByteArray, eventMeta: ByteArray?): Boolean
}

interface InternalLogger {
    enum class Level { VERBOSE, DEBUG, INFO, WARN, ERROR }

    enum class Target { USER, MAINTAINER, TELEMETRY }

    fun log(level: Level, targets: List<Target>, message: String, error: Throwable? = null)
}

// Stand-in for the Amazon Chime SDK for Android: no meeting, media or camera runs; only the members this app calls.
package com.amazonaws.services.chime.sdk.meetings.utils.logger

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, OFF }

interface Logger {
    fun verbose(tag: String, msg: String) {}
    fun debug(tag: String, msg: String) {}
    fun info(tag: String, msg: String) {}
    fun warn(tag: String, msg: String) {}
    fun error(tag: String, msg: String) {}
}

class ConsoleLogger(var level: LogLevel = LogLevel.INFO) : Logger

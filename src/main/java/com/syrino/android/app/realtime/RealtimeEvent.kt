package com.syrino.android.app.realtime

/**
 * A listener for some events of a realtime channel: names the events it wants and handles each
 * one's JSON payload.
 */
abstract class RealtimeEvent
{
    abstract fun getEvents(): Array<String>

    abstract fun parseAndProcess(eventName: String, json: String)
}

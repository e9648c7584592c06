package com.syrino.android.app.realtime.triggers

/** An event that the client itself sends on a private channel (Pusher client events). */
interface RealtimeTrigger
{
    val eventName: String
    val data: String
}

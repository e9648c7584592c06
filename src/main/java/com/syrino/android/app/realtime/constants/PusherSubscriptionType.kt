package com.syrino.android.app.realtime.constants

/** How a channel is subscribed: public channels need no authorization, the others do. */
enum class PusherSubscriptionType
{
    PUBLIC,
    PRIVATE,
    PRESENCE
}

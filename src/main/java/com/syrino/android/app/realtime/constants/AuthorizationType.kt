package com.syrino.android.app.realtime.constants

/** Which token authorizes a Pusher connection: the application's or the signed-in user's. */
enum class AuthorizationType
{
    APPLICATION,
    USER
}

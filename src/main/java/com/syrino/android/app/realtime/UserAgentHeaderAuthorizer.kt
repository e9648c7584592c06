package com.syrino.android.app.realtime

import com.pusher.client.Authorizer
import com.pusher.client.util.HttpAuthorizer

/**
 * Authorizes a channel for Pusher: uses the authorization that Realtime's batched request got for
 * it, else asks the server for this one channel with the app's headers.
 */
class UserAgentHeaderAuthorizer(url: String, authorization: String) : Authorizer
{
    private val httpAuthorizer = HttpAuthorizer(url).apply { setHeaders(Realtime.getHeaders(authorization)) }

    override fun authorize(channelName: String, socketId: String): String =
        Realtime.getChannelAuth(channelName) ?: httpAuthorizer.authorize(channelName, socketId)
}

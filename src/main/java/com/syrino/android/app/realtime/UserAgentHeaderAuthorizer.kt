package com.syrino.android.app.realtime

import com.pusher.client.Authorizer
import com.pusher.client.util.HttpAuthorizer

/**
 * Authorizes a channel for Pusher: uses the authorization that Realtime's batched request got for
 * it, else asks the server for this one channel with the app's headers. A batched authorization is
 * signed for the socket that it was first used on, so a reconnected socket asks the server anew.
 */
class UserAgentHeaderAuthorizer(url: String, authorization: String) : Authorizer
{
    private val httpAuthorizer = HttpAuthorizer(url).apply { setHeaders(Realtime.getHeaders(authorization)) }

    private val socketOfAuth = mutableMapOf<String, String>()

    override fun authorize(channelName: String, socketId: String): String =
        Realtime.getChannelAuth(channelName)?.takeIf { socketOfAuth.getOrPut(it) { socketId } == socketId }
            ?: httpAuthorizer.authorize(channelName, socketId)
}

package com.syrino.android.app.realtime.api

import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.utils.AuthUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers of Pusher authorization requests: the user's token (the application's when no
 * user is signed in), JSON and the app's user agent.
 */
class PusherHeaderInterceptor : Interceptor
{
    override fun intercept(chain: Interceptor.Chain): Response
    {
        val builder = chain.request().newBuilder()
        Realtime.getHeaders(AuthUtil.getUserAuthWithFallback()).forEach { (name, value) ->
            builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}

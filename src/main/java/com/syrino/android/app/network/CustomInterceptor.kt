package com.syrino.android.app.network

import com.syrino.android.app.useragent.UserAgentUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor of every REST request: names the app (User-Agent) and asks for JSON, unless
 * the request set these itself.
 */
object CustomInterceptor : Interceptor
{
    override fun intercept(chain: Interceptor.Chain): Response
    {
        val request = chain.request()
        val builder = request.newBuilder()
        if (request.header("User-Agent") == null) builder.header("User-Agent", UserAgentUtil.USER_AGENT_REST)
        if (request.header("Accept") == null) builder.header("Accept", "application/json")
        return chain.proceed(builder.build())
    }
}

package com.syrino.android.utils

import okhttp3.OkHttpClient

/**
 * Hooks for the Flipper desktop debugger. Flipper is a development tool that is not part of this
 * build, so no interceptor is added and the client is left as it is.
 */
object FlipperHelper {
    @JvmStatic
    fun addNetworkInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder
}

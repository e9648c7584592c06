// Stand-in for the Datadog Android SDK 1.x: records and sends nothing, only the members this app calls.
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.v2.api.SdkCore
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.Response

enum class DatadogSite { US1, US3, US5, EU1, US1_FED, AP1 }

/** Remembers that it was initialized and the consent given; no data is collected or uploaded. */
object Datadog {
    private var initialized = false
    private var consent = TrackingConsent.PENDING

    /** No SDK core runs in this stand-in. */
    val globalSdkCore: SdkCore? = null

    @JvmStatic
    fun initialize(context: Context, credentials: Credentials, configuration: Configuration, trackingConsent: TrackingConsent) {
        initialized = true
        consent = trackingConsent
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun setTrackingConsent(consent: TrackingConsent) {
        this.consent = consent
    }
}

/** Passes each request on unchanged. */
open class DatadogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

class DatadogEventListener : EventListener() {
    class Factory : EventListener.Factory {
        override fun create(call: Call): EventListener = DatadogEventListener()
    }
}

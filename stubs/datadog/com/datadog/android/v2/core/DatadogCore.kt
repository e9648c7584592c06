// Stand-in for the Datadog Android SDK 1.x: records and sends nothing, only the members this app calls.
package com.datadog.android.v2.core

import com.datadog.android.v2.api.SdkCore

class DatadogCore : SdkCore {
    val rumFeature: Any? = null

    fun stop() {}
}

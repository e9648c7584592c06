// Stand-in for the Datadog Android SDK 1.x: records and sends nothing, only the members this app calls.
package com.datadog.android.rum.internal.ndk

class DatadogNdkCrashHandler {
    var lastSerializedRumViewEvent: String? = null
    var lastSerializedUserInformation: String? = null
    var lastSerializedNetworkInformation: String? = null
    var lastSerializedNdkCrashLog: String? = null
}

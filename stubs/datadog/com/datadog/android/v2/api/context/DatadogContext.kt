// Stand-in for the Datadog Android SDK 1.x: records and sends nothing, only the members this app calls.
package com.datadog.android.v2.api.context

class DatadogContext(val service: String = "", val env: String = "", val version: String = "")

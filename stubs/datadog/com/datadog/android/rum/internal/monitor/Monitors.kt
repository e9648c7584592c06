// Stand-in for the Datadog Android SDK 1.x: records and sends nothing, only the members this app calls.
package com.datadog.android.rum.internal.monitor

import com.datadog.android.core.configuration.Configuration
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.internal.domain.scope.RumRawEvent

interface AdvancedRumMonitor : RumMonitor {
    fun sendConfigurationTelemetryEvent(configuration: Configuration)
}

class NoOpAdvancedRumMonitor : AdvancedRumMonitor {
    override fun stopSession() {}

    override fun sendConfigurationTelemetryEvent(configuration: Configuration) {}
}

class DatadogRumMonitor : AdvancedRumMonitor {
    fun handleEvent(event: RumRawEvent) {}

    override fun stopSession() {}

    override fun sendConfigurationTelemetryEvent(configuration: Configuration) {}
}

// Stand-in for the Datadog Android SDK 1.x: records and sends nothing, only the members this app calls.
package com.datadog.android.core.configuration

import com.datadog.android.DatadogSite
import com.datadog.android.rum.tracking.ViewTrackingStrategy
import com.datadog.android.sessionreplay.SessionReplayPrivacy

data class Credentials(
    val clientToken: String,
    val envName: String,
    val variant: String,
    val rumApplicationId: String?,
    val serviceName: String? = null,
)

class Configuration private constructor(
    val tracesEnabled: Boolean,
    val crashReportsEnabled: Boolean,
    val rumEnabled: Boolean,
    val logsEnabled: Boolean,
    val site: DatadogSite,
    val trackInteractions: Boolean,
    val trackLongTasks: Boolean,
    val viewTrackingStrategy: ViewTrackingStrategy?,
) {
    sealed class Feature {
        class SessionReplay(val privacy: SessionReplayPrivacy) : Feature()
    }

    class Builder(
        private val logsEnabled: Boolean,
        private val tracesEnabled: Boolean,
        private val crashReportsEnabled: Boolean,
        private val rumEnabled: Boolean,
    ) {
        private var site = DatadogSite.US1
        private var trackInteractions = false
        private var trackLongTasks = false
        private var viewTrackingStrategy: ViewTrackingStrategy? = null

        fun useSite(site: DatadogSite) = apply { this.site = site }

        fun trackInteractions() = apply { trackInteractions = true }

        fun trackLongTasks() = apply { trackLongTasks = true }

        fun useViewTrackingStrategy(strategy: ViewTrackingStrategy) = apply { viewTrackingStrategy = strategy }

        fun build() = Configuration(
            tracesEnabled, crashReportsEnabled, rumEnabled, logsEnabled, site,
            trackInteractions, trackLongTasks, viewTrackingStrategy,
        )
    }
}

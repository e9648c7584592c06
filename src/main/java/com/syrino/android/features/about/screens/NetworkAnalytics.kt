package com.syrino.android.features.about.screens

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Network

/** What a tap on the network's about screen leads to. */
enum class NetworkAnalyticsProps(val value: String) {
    GO_TO_MEMBERS("go_to_members"),
}

/**
 * Analytics of the network's about screen.
 */
object NetworkAnalytics {
    fun trackAbout(prop: NetworkAnalyticsProps) {
        LegacyAnalytics.sendEvent("clicked network about ${prop.value}", "click", "network_about", prop.value, Network.current().id)
    }
}

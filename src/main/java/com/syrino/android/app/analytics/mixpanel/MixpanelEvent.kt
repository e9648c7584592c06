package com.syrino.android.app.analytics.mixpanel

/**
 * Product events tracked by name, sent as given.
 */
enum class MixpanelEvent(val eventName: String) {
    EXTERNAL_BUNDLE_PERKS_LINK_CLICKED("external_bundle_perks_link_clicked"),
    EXTERNAL_GROUP_PERKS_LINK_CLICKED("external_group_perks_link_clicked"),
}

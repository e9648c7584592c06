/*
 * Object kinds attached to analytic events; the type string fills objectType and targetType, and
 * for click events also the parent and context object type properties of the event log body.
 */
package com.syrino.android.app.analytics

enum class ObjectType(
        val type: String,
) {

    // Onboarding
    MEMBER_FUNNEL("member_funnel"),

    // Paywall
    FINANCE_PAYMENTS_BUNDLE("finance/payments/bundle"),
    /**
     * Type strings may contain slashes, as here, and are sent as written.
     */
    FINANCE_PAYMENTS_PLAN("finance/payments/plan"),

    // Billing
    POPUP("popup"),
    BUTTON("button"),
    INVOICE_LINK("invoice_link"),

    MODAL("modal"),
    NETWORK("network"),
    VIDEO_PLAYER("video_player"),
    ASSET("asset"),
    SPACE("space"),
    USER("user"),
    SEGMENT("segment"),
    /**
     * This SHARE is an object type, distinct from Action.SHARE, which is a verb.
     */
    SHARE("share"),
    POST("post"),

    // Empty state
    GLOBAL_FEED("global_feed"),
    GLOBAL_EVENTS("global_events"),
    GLOBAL_MEMBERS("global_members"),
    GLOBAL_DISCOVERY("global_discovery"),
// Space list:
    FLEX_SPACE_COLLECTION("flex_space_collection"),
    SPACE_WITHOUT_INDICATOR("space_without_indicator"),
    SPACE_WITH_INDICATOR("space_with_indicator"),
    COLLECTION_SEE_MORE("collection_see_more"),
    COLLECTION_CREATE_SPACE("collection_create_space"),
    COLLECTION_EXPLORE("collection_explore"),
    LINK_ITEM("link_item"),
    // Global "+" FAB:
    QUICK_CREATE_SPACE("quick_create_space"),
    QUICK_CREATE_COLLECTION("quick_create_collection"),

    NETWORK_DETAILS("network_details"),
    NETWORK_SETTINGS("network_settings"),
    PERSONAL_SETTINGS("personal_settings"),
    GO_LIVE("go_live"),
}

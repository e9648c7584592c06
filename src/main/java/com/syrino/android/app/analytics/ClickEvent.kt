/*
 * Lists click targets by the string sent to analytics: ClickAnalyticsEventModel uses that string
 * as the default object id and appends it to the past-tense action to form the event name. Some
 * strings are snake_case and others use spaces, and what is sent is always the constructor
 * argument, not the constant's name.
 */
package com.syrino.android.app.analytics

enum class ClickEvent(val clickEventName: String) {

    SELECT_NETWORK("select_network"),
    SIGN_UP("sign_up"),
    SOCIAL_SIGN_UP("social_sign_up"),
    SOCIAL_SIGN_IN("social_sign_in"),
    SIGN_IN("sign_in"),
    SELECT_BUNDLE("select_bundle"),
    SELECT_PLAN("select_plan"),
    DELETE_ACCOUNT("delete_account"),
    BUY("buy"),
    SELECT_DIFFERENT_PLAN("select_different_plan"),
    REQUEST_NETWORK_LIST("request_network_list"),
    LEFT_NAV_ROW("left_nav_row"),
    UPCOMING_CHARGES_YOUR_PURCHASE_ITEM("upcoming_charges_your_purchase_item"),
    ACTIVE_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM("active_subscriptions_your_purchase_item"),
    ONE_TIME_YOUR_PURCHASE_ITEM("one_time_your_purchase_item"),
    FREE_YOUR_PURCHASE_ITEM("free_your_purchase_item"),
    TOKEN_GATED_YOUR_PURCHASE_ITEM("token_gated_your_purchase_item"),
    OTHER_YOUR_PURCHASE_ITEM("other_your_purchase_item"),
    PENDING_YOUR_PURCHASE_ITEM("pending_your_purchase_item"),
    PAST_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM("past_subscriptions_your_purchase_item"),
    UPCOMING_CHARGES_VIEW_MORE_BUTTON("upcoming_charges_view_more_button"),
    ACTIVE_SUBSCRIPTIONS_VIEW_MORE_BUTTON("active_subscriptions_view_more_button"),
    ONE_TIME_VIEW_MORE_BUTTON("one_time_view_more_button"),
    FREE_VIEW_MORE_BUTTON("free_view_more_button"),
    OTHER_VIEW_MORE_BUTTON("other_view_more_button"),
    TOKEN_GATED_VIEW_MORE_BUTTON("token_gated_view_more_button"),
    PENDING_VIEW_MORE_BUTTON("pending_view_more_button"),
    PAST_SUBSCRIPTIONS_VIEW_MORE_BUTTON("past_subscriptions_view_more_button"),
    INVOICES_ITEM_VIEW_INVOICE("invoices_item_view_invoice"),
    RESUBSCRIBE_BUTTON("resubscribe_button"),
    CHANGE_SUBSCRIPTION_BUTTON("change_subscription_button"),
    /**
     * The sent string is singular, "cancel_subscription_button", though the constant name is
     * plural.
     */
    CANCEL_SUBSCRIPTIONS_BUTTON("cancel_subscription_button"),
    CONTACT_SUPPORT_BUTTON("contact_support_button"),
    VIDEO_PLAYER_CAPTIONS_ON_BUTTON("video_player_captions_on_button"),
    VIDEO_PLAYER_CAPTIONS_OFF_BUTTON("video_player_captions_off_button"),
    /**
     * Sends "voice_isolation_in_livestream", so events for this constant carry voice isolation
     * wording rather than voice focus.
     */
    VOICE_FOCUS_IN_LIVESTREAM("voice_isolation_in_livestream"),
    BACKGROUND_BLUR_IN_LIVESTREAM("background_blur_in_livestream"),
    /**
     * Same feature as VOICE_FOCUS_IN_LIVESTREAM but with spaces, so the two produce distinct event
     * names and object ids.
     */
    VOICE_FOCUS_IN_LIVESTREAM_WITH_SPACES("voice isolation in livestream"),
    BACKGROUND_BLUR_IN_LIVESTREAM_WITH_SPACES("background blur in livestream"),
    /**
     * With the default action, the event name reads "clicked members explore random display user".
     */
    MEMBERS_EXPLORE_RANDOM_DISPLAY_USER("members explore random display user"),
    MEMBERS_EXPLORE_DETAIL_DISPLAY_USER("members explore detail display user"),
    MEMBERS_EXPLORE_CARD_AVATAR("members explore card avatar"),
    MEMBERS_EXPLORE_CARD_VIEW_PROFILE_BUTTON("members explore card view profile button"),
    MEMBERS_EXPLORE_CARD_CHAT_BUTTON("members explore card chat button"),
    /**
     * Uses underscores, while the other members explore entries use spaces.
     */
    MEMBERS_EXPLORE_PLACEHOLDER("members_explore_placeholder"),
    PROFILE_PEOPLE_GRAPH_USER("profile people graph user"),
    PROFILE_PEOPLE_GRAPH_CARD_AVATAR("profile people graph card avatar"),
    PROFILE_PEOPLE_GRAPH_CARD_VIEW_PROFILE_BUTTON("profile people graph card view profile button"),
    PROFILE_PEOPLE_GRAPH_CARD_CHAT_BUTTON("profile people graph card chat button"),
    GLOBAL_EXPANDED_LIVESTREAM_PREVIEW_COMPONENT("global expanded livestream preview component"),
    GLOBAL_COLLAPSED_LIVESTREAM_PREVIEW_COMPONENT("global collapsed livestream preview component"),
    SPACE_LIVESTREAM_PREVIEW_AVATAR("space livestream preview avatar"),
    SPACE_LIVESTREAM_PREVIEW_AVATAR_JOIN_BUTTON("space livestream preview avatar join button"),

}

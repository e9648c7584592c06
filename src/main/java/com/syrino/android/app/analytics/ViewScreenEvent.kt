package com.syrino.android.app.analytics

/**
 * The screens whose views are logged; the name is sent as given, after "viewed".
 */
enum class ViewScreenEvent(val viewScreenEventName: String) {
    CURTAIN("curtain"),
    CHOOSER("chooser"),
    FIND_NETWORKS_PROMPT("find_networks_prompt"),
    NETWORK_SEARCH("network_search"),
    NETWORK_CREATION_SIGN_UP("network_creation_sign_up"),
    SIGN_IN("sign_in"),
    SIGN_UP("sign_up"),
    PLAN_SELECTION("plan_selection"),
    PLAN_RESELECTION("plan_reselection"),
    MEMBERSHIP_STATUS("membership_status"),
    PAID_SCREENING_QUESTIONS("paid_screening_questions"),
    PAID_SCREENING_QUESTIONS_WITH_APPROVAL("paid_screening_questions_with_approval"),
    PRIVATE_SCREENING_QUESTIONS("private_screening_questions"),
    LEFT_NAV("left_nav"),
    MEMBERS_PAGE_ALL("members_page_all"),
    MEMBERS_PAGE_TOP("members_page_top"),
    MEMBERS_PAGE_NEWEST("members_page_newest"),
    MEMBERS_PAGE_NEAR_YOU("members_page_near_you"),
    MEMBERS_PAGE_EXPLORE("members_page_explore"),
    BILLING_YOUR_PURCHASES_LAYOUT("billing_your_purchases_layout"),
}

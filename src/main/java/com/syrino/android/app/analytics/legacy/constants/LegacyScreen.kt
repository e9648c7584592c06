/*
 * Holds screen-name strings as compile-time constants, which Kotlin inlines at each use site and
 * Java sees as static final fields. The reported text is the string value, not the constant name,
 * so renaming a constant leaves reports unchanged while editing a value changes them.
 */
package com.syrino.android.app.analytics.legacy.constants

object LegacyScreen
{
    const val COMPOSE = "Compose"
    const val INTRODUCTION_DETAIL = "Introduction Detail"
    const val LOCATION_PICKER = "Location Picker"
    const val SETTINGS = "Settings"
    const val PROFILE_INTRODUCTION = "Profile Introduction"
    // The name is singular but the value is plural, and it differs from NOTIFICATION's
    // "Notification".
    const val PROFILE_NOTIFICATION = "Profile Notifications"
    const val CHAT = "Chat"
    const val PROFILE_ACTIVITY = "Profile Activity"
    const val PROFILE = "Profile"
    const val SEARCH = "Search"
    const val FILTERED_FEED = "Filtered Feed"
    const val FACE_DISCOVERY = "Face Discovery"
    const val NOTIFICATION = "Notification"
    const val ARTICLE_DETAIL = "Article Detail"
    const val TIP_DETAIL = "Tip Detail"
    const val POLL_DETAIL = "Poll Detail"
    const val WEB_UI = "Web UI"
    const val WELCOME = "Welcome"
    const val USER_INFO = "User Info"
    const val FEED = "Feed"
    const val LOGIN = "Login"

    const val SETTINGS_ACCOUNT = "Settings Account"
    const val USER_PASSWORD = "User Password"
    const val SETTINGS_NOTIFICATIONS = "Settings Notifications"
    const val SETTINGS_CHAT = "Settings Chat"

    const val SETTINGS_FEEDBACK_AND_INFO = "Settings Feedback and Info"

    const val SEGMENT_PICKER = "Segment Picker"
    const val PROFILE_MEMBERS = "Profile Members"
    const val EMAIL_LOGIN = "Email Login"
    const val EMAIL_SIGN_UP = "Email Sign Up"
    const val PROFILE_EDITOR = "Profile Editor"
    const val EMAIL_VERIFICATION = "Email Verification"
}

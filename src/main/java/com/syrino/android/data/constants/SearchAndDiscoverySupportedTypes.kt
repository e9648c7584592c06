/*
 * Each constant's value holds its string, which need not match its name; NETWORKS holds
 * "communities".
 */
package com.syrino.android.data.constants

enum class SearchAndDiscoverySupportedTypes(val value: String)
{
    POSTS("posts"),
    NETWORKS("communities"),
    FLEX_SPACES("flex_spaces"),
    MEMBERS("members"),
    SEGMENTS("segments"),
    USERS("users"),
    EVENTS("events"),
    COMMENTS("comments"),
    COURSEWORK("coursework"),
    BADGES("badges")
}

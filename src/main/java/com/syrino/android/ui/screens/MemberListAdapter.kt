package com.syrino.android.ui.screens

/**
 * What a PlaceholderFragment shows: a spinner (running its resume action) or a label.
 */
enum class MemberListAdapter
{
    SPINNER,
    LABEL
}

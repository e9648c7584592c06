/*
 * Pairs a member list type with the fragment and title shown in its pager tab.
 */
package com.syrino.android.features.members.screens

import com.syrino.android.ui.fragments.MBFragment

class MemberListTab internal constructor(
    val type: SpaceMembersFragment.MemberListType,
    val fragment: MBFragment,
    val title: String
)

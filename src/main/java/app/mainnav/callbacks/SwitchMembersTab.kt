/*
 * Action that switches a given SpaceMembersFragment to the stored list type; a null list type
 * makes it do nothing.
 */
package app.mainnav.callbacks

import com.syrino.android.features.members.screens.SpaceMembersFragment

class SwitchMembersTab(private val listType: SpaceMembersFragment.MemberListType?) : (SpaceMembersFragment) -> Unit {
    override fun invoke(membersFragment: SpaceMembersFragment) {
        listType?.let { membersFragment.switchToTab(it) }
    }
}

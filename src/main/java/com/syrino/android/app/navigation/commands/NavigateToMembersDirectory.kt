/*
 * Describes a request to open the member list of the space with the given id. It implements both
 * marker interfaces and asks to be handled by the main tab.
 */
package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.members.screens.SpaceMembersFragment

class NavigateToMembersDirectory(
    val spaceId: Long,
    val listType: SpaceMembersFragment.MemberListType? = null,
    onSuccess: MNAction = NumberedAction(3),
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError),
    SolmeBexNavigationCommand,
    NetworkNavigationCommand {
    override fun shouldBeHandledByMainTab(): Boolean = true
}

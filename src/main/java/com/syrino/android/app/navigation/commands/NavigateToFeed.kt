/*
 * Describes a request to open the feed of the space with the given id. It carries optional
 * referral, invite and content-type strings and the inherited success and error callbacks, and it
 * asks to be handled by the main tab.
 */
package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToFeed(val spaceId: Long,
                     val referralToken: String? = null,
                     val inviteToken: String? = null,
                     val contentType: String? = null,
                     onSuccess: MNAction = NumberedAction(0),
                     onError : MNConsumer<CommandError>? = null)
    : NavigationCommand(onSuccess, onError),
      SolmeBexNavigationCommand,
      NetworkNavigationCommand
{
    override fun shouldBeHandledByMainTab(): Boolean = true
}

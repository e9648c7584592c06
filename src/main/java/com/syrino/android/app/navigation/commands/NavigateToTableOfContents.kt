/*
 * Describes a request to open the table of contents of a space. It carries optional referral and
 * invite tokens, like NavigateToFeed but without a content type, and asks to be handled by the
 * main tab.
 */
package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToTableOfContents(val spaceId: Long,
                                val referralToken: String? = null,
                                val inviteToken: String? = null,
                                onSuccess: MNAction = NumberedAction(8),
                                onError: MNConsumer<CommandError>? = null
) : NavigationCommand(onSuccess, onError),
    SolmeBexNavigationCommand
{
    override fun shouldBeHandledByMainTab(): Boolean = true
}

/*
 * Describes a request to open a space, with optional tokens, a preselected feature, comment ids to
 * jump to and analytics labels.
 */
package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import kotlin.jvm.JvmOverloads

class NavigateToSpace @JvmOverloads constructor(
        val spaceId : Long,
        val referralToken : String? = null,
        val inviteToken : String? = null,
        val selectedFeature : String? = null,
        val spacePageCommentId: Long? = null,
        val eventPageCommentId: Long? = null,
        showSpinner: Boolean = false,
        onSuccess: MNAction = NumberedAction(6),
        onError: MNConsumer<CommandError>? = null,
        val asMember: Boolean = false,
        val analyticsLocation: String? = null,
        val landingSource: String? = analyticsLocation,
        val checklistInitialLoad: Boolean = false,
        actionHandler: MNConsumer<CommandError>? = null,
        action: MNConsumer<in CommandError>? = null)
    // actionHandler and action are further names callers use for the error consumer.
    : NavigationCommand(onSuccess, @Suppress("UNCHECKED_CAST") (onError ?: actionHandler ?: action as MNConsumer<CommandError>?), showSpinner),
        SolmeBexNavigationCommand
{
    override fun shouldBeHandledByMainTab(): Boolean = true
}

/*
 * Runs one of several unrelated callbacks chosen by an integer action code: it logs follow and
 * unfollow failures, opens the invite, profile or camera screens, starts resolving a personal
 * link, and reports a failed user commit. Each branch casts the untyped argument to the type that
 * branch expects. A caller must therefore pass the matching argument for its code, or the cast
 * throws.
 */
package com.syrino.android.features.profile.screens

import androidx.core.util.PatternsCompat

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import errors.LinkErrorConsumer
import links.ResolvedLinkConsumer

import timber.log.Timber

/**
 * Consumer shared by several screens; [action] selects which callback runs.
 */
class AvatarPermissionCallback(val action: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Codes outside 0 through 8 fall to the empty else branch, and the argument is ignored.
     */
    override fun acceptThrows(arg: Any?) {
        when (action) {
            0 -> {
                val error = arg as CommandError
                Timber.w("Could not un-follow user: ${error.message}")
            }
            1 -> {
                val error = arg as CommandError
                Timber.w("Could not follow user: ${error.message}")
            }
            2 -> {
                // The invite screen opens only when the current user may invite to the network;
                // otherwise nothing happens.
                if (User.current().canNetworkInvite()) {
                    InviteFragment.createForSpace(Network.current().id).show()
                }
            }
            3 -> {
                val model = arg as BadgeModel
                // The badge tag must hold a Long user id, or the cast throws.
                ProfileFragment.createForUser(model.getTag() as Long).show()
            }
            4 -> {
                val component = arg as LinkEditComponent
                // Resolution starts only when the field is idle: no resolved link, no error, not
                // busy, and non-blank input. For example, input of only spaces is skipped.
                if (!component.model.hasResolvedLink && !component.model.hasError &&
                    !component.model.isBusy && !component.inputText.isBlank()
                ) {
                    // The same consumer is passed to the error consumer and is also used directly
                    // for input that is not a URL.
                    val consumer = LinkInputConsumer(component, 0)
                    if (PatternsCompat.WEB_URL.matcher(component.inputText).matches()) {
                        // Marks the field busy before the network call, so a repeated invocation
                        // fails the isBusy guard above instead of starting a second resolve.
                        component.model.markBusy()
                        NetworkPresenter.resolveNorbeRex(
                            component,
                            component.inputText,
                            "personal_link",
                            ResolvedLinkConsumer(component, 26),
                            LinkErrorConsumer(consumer, component, 16)
                        )
                    } else {
                        // Input that does not match the web URL pattern skips the network and goes
                        // straight to the link input consumer.
                        consumer.accept(component)
                    }
                }
            }
            5 -> {
                // The camera opens only when the argument is true.
                if (arg as Boolean) {
                    FragmentNavigator.showFragment(CameraFragment.createForExistingUser(false))
                }
            }
            6 -> {
                val error = arg as CommandError
                Timber.e("Failed to commit the user changes: ${error.message}")
                // The error is shown before the loading dialog is closed.
                DialogUtil.showBoostContextualError(error)
                LoadingDialog.close()
            }
            7 -> {
                val error = arg as CommandError
                DialogUtil.showError(error)
            }
            8 -> {
                Timber.e(arg as Throwable)
            }
            // The remaining actions are no-op handlers for settings components
            else -> {}
        }
    }

}

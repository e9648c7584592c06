/*
 * Receives results and taps for LegacyProfileEditFragment. The step fixed at construction picks
 * both the expected argument type and the reaction. Steps 0 and 1 take a CommandError, log it and
 * show an error dialog. Steps 2 and 3 take an avatar component and open the avatar editor. Step 4
 * takes the cover button and opens the cover photo dialog. Step 5 takes a text component and opens
 * the SSO editor. Every other step takes a BadgeModel and opens the segment editor.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.FragmentDismissListener
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.profile.components.CoverButtonComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class ProfileEditCallbacks<T>(
    val fragment: LegacyProfileEditFragment,
    val step: Int,
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(obj: T) {
        val error: CommandError
        val launchAvatarEditor: StackedAvatarComponent
        val segment: BadgeModel

        // Callers must pass the type that the step's branch casts to; a mismatch throws
        // ClassCastException from acceptThrows.
        when (step) {
            0 -> {
                error = obj as CommandError
                Timber.e("Failed to refresh current user: " + error.message)
                // Both load failures hand the same ProfileNavigationAction(3) to showError along
                // with the error.
                DialogUtil.showError(error, ProfileNavigationAction(3))
            }

            1 -> {
                error = obj as CommandError
                Timber.e("Failed to load user data: " + error.message)
                DialogUtil.showError(error, ProfileNavigationAction(3))
            }

            2 -> {
                launchAvatarEditor = obj as StackedAvatarComponent
                LegacyProfileEditFragment.launchAvatarEditor()
            }

            3 -> {
                launchAvatarEditor = obj as StackedAvatarComponent
                LegacyProfileEditFragment.launchAvatarEditor()
            }

            4 -> {
                val launchCoverPhotoEditor = obj as CoverButtonComponent
                Timber.d("Launching Cover Photo Editor...")
                val dialog: MBDialog = LegacyCoverPhotoDialog()
                // The dismiss listener is added before showDialog, so it is already in place when
                // the dialog can first be dismissed.
                dialog.addOnDismissListener(FragmentDismissListener(fragment, 4))
                FragmentNavigator.showDialog(dialog)
            }

            5 -> {
                val launchSsoProfileEditor = obj as TextComponent
                LegacyProfileEditFragment.launchSsoProfileEditor()
            }

            else -> {
                // Any step above 5, or below 0, ends here.
                segment = obj as BadgeModel
                LegacyProfileEditFragment.launchSegmentEditor()
            }
        }
    }
}

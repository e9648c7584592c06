/*
 * Updates the profile photo screen after the photo dialog is dismissed. It refreshes the avatar
 * and the add/delete button from the fragment, sets the button text, switches the footer's next
 * button to "next" and marks the footer dirty.
 */
package onboarding.profile

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel

/**
 * Refreshes the profile photo avatar, the add/delete button and the footer once the
 * photo dialog is dismissed.
 */
class ProfilePhotoDismissListener(private val fragment: ExternalProfilePhotoFragmentModel, private val type: Int) : OnDialogDismissListener {
    override fun onDismiss(resultData: Intent?) {
        // Type 0 and every other value run the same steps. ProfilePhotoConsumer passes
        // BUTTON_TYPE_ADD (1), which takes the else branch.
        when (type) {
            0 -> {
                val avatarModel = fragment.avatarModel
                val addDeleteButton = fragment.addDeleteButton

                fragment.refreshAvatar(avatarModel, addDeleteButton)
                fragment.updateAddDeleteProfilePhotoButtonText(addDeleteButton, false)
                // The footer is nullable, so with no footer only the avatar and the button are
                // updated.
                fragment.footerModel?.setNextButtonAsNext()
                fragment.footerModel?.markDirty()
            }
            else -> {
                val avatarModel = fragment.avatarModel
                val addDeleteButton = fragment.addDeleteButton

                fragment.refreshAvatar(avatarModel, addDeleteButton)
                fragment.updateAddDeleteProfilePhotoButtonText(addDeleteButton, false)
                fragment.footerModel?.setNextButtonAsNext()
                fragment.footerModel?.markDirty()
            }
        }

    }
}

package onboarding.profile

import app.callbacks4.DialogCloseListener
import buttons.ButtonModelAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import solmebex.ButtonModelConsumer

/**
 * A [kotlin.jvm.functions.Function0] object which opens the camera to add a profile photo when the
 * user still has the default avatar, and otherwise clears the current avatar and commits the change.
 */
class ProfileAvatarAction(
        private val model: ExternalAccountManagementFragmentModel,
        private val button: ButtonModel,
        private val handler: SubscriptionHandler): () -> Unit {
    override fun invoke() {
        // The avatar state is read once per click, so a click either opens the camera or deletes
        // the photo, never both.
        if (User.current().isDefaultAvatar()) {
            model.launchProfilePhotoCamera(true, DialogCloseListener(model, button, 3))
        } else {
            // Immediately hide avatar when deleted
            model.avatarModel.gone()

            val user = User.current()
            user.clearAvatar()
            // Marked busy before the commit so the button cannot be pressed again while the change
            // is saving; the two callbacks passed to the commit receive the button to restore it
            // afterwards.
            button.markBusy()
            user.commitChanges(
                    handler,
                    ButtonModelAction(button, 0),
                    ButtonModelConsumer(button, 5))
            model.updateAddDeleteProfilePhotoButtonText(button, true)
            button.markDirty()
        }
    }
}

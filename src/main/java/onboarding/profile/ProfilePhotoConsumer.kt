package onboarding.profile

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import java.io.Serializable
import runnables.ChatRunnable

/**
 * A [MNConsumer] that handles the clicks on the components of the Profile Photo screen;
 * the given type selects which action is taken.
 */
class ProfilePhotoConsumer(private val fragment: ExternalProfilePhotoFragmentModel, private val type: Int) : MNConsumer<Any?>, Serializable  {
    @Transient
    private var debouncer: MNDebouncer? = null

    override fun acceptThrows(argument: Any?) {
        when (type) {
            BUTTON_TYPE_SKIP -> {
                // Each branch casts the argument to the component type for its button type, so a
                // mismatched pairing throws ClassCastException.
                val model = argument as ExternalOnboardingFooterModel
                fragment.strategy.goForward()
            }
            BUTTON_TYPE_ADD -> {
                val model = argument as ButtonModel
                // One debouncer is kept across clicks so repeated taps are debounced.
                val activeDebouncer = debouncer ?: MNDebouncer().also { debouncer = it }
                activeDebouncer.debouncedAction(MNAction { ChatRunnable(fragment, model, 28)() }).run()
            }
            BUTTON_TYPE_SIGNED_IN_AS -> {
                val model = argument as ExternalSignedInAsModel
                fragment.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
            else -> {
                val model = argument as ButtonModel

                // Removes the chosen photo when one is set, otherwise opens the camera to add one.
                if (ExternalOnboarding.userCredentials.hasAvatarBitmap()) {
                    ExternalOnboarding.userCredentials.avatarBitmap = null
                    ExternalProfilePhotoFragmentModel.resetAvatar(fragment.avatarModel)
                    fragment.updateAddDeleteProfilePhotoButtonText(fragment.addDeleteButton, true)
                    // With no photo left the footer offers Skip instead of Next; it is marked
                    // dirty so the new label is drawn.
                    fragment.footerModel?.setNextButtonAsSkip()
                    fragment.footerModel?.markDirty()
                    model.markDirty()
                }
                else {
                    // The dismiss listener gets BUTTON_TYPE_ADD, which is 1, so it takes its else
                    // branch; both of its branches do the same work.
                    fragment.launchProfilePhotoCamera(false, ProfilePhotoDismissListener(fragment, BUTTON_TYPE_ADD))
                }

                // The button is always marked dirty here, so in the delete branch it is marked
                // twice.
                model.markDirty()
            }
        }
    }

    companion object {
        /**
         * Footer component that moves the onboarding flow forward.
         */
        const val BUTTON_TYPE_SKIP: Int = 0

        /**
         * Button whose click is handled through a debounced action.
         */
        const val BUTTON_TYPE_ADD: Int = 1

        /**
         * The "signed in as" component, which starts the account management strategy.
         */
        const val BUTTON_TYPE_SIGNED_IN_AS: Int = 2

        /**
         * Button that adds or deletes the profile photo.
         */
        const val BUTTON_TYPE_UNKNOWN: Int = 3
    }
}

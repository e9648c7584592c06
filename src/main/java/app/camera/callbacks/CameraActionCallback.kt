/*
 * Routes camera-screen events to the fragment using the integer code fixed at construction. The
 * shutter, flip and gallery controls act on the fragment's camera component. A captured image
 * (code 0) and a file picked from the gallery (the else branch) both end at
 * fragment.onBitmapCaptured. The gallery branch builds a second instance with code 6 to receive
 * the picked file, so control comes back through this same method. The right gutter button stores
 * the current bitmap either in the onboarding credentials or as the current user's new avatar. It
 * then navigates back or commits the change.
 */
package app.camera.callbacks

import app.ai.NavigationConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.models.User
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.camera.components.CameraControlComponent
import com.syrino.android.features.camera.components.CameraModel
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

/**
 * Handles the camera screen's callbacks; [action] selects which one this instance performs.
 */
class CameraActionCallback<T : Any>(
    val fragment: CameraFragment,
    val action: Int
) : MNConsumer<T>, Serializable {
    @Throws
    override fun acceptThrows(response: T) {
        // Dispatch uses the code alone, not the response's runtime type. Codes 0 to 5 have their
        // own branches, and every other code, including the 6 used for gallery results, reaches
        // the else branch.
        when(action) {
            // Shutter control pressed
            3 -> {
                // The cast's result is unused. It only asserts the response type, so a code paired
                // with a different sender throws ClassCastException before the shutter is
                // triggered.
                response as CameraControlComponent

                fragment.cameraComponent.trigger()
            }
            // Flip control pressed
            1 -> {
                response as CameraControlComponent

                (fragment.cameraComponent.model as CameraModel).flipCamera().markDirty()
            }
            // Gallery control pressed
            2 -> {
                response as CameraControlComponent

                // The picked file returns through a new instance built with code 6. Code 6 has no
                // branch of its own, so it is handled by the else branch below.
                ExternalServiceHelper.openPhotoGallery(
                        fragment,
                        AspectRatio.SQUARE,
                        CameraActionCallback(fragment, 6)
                )
            }
            // Image captured by the camera
            0 -> {
                val cameraModel = (response as CameraComponent).model as CameraModel

                // The non-null assertion requires the component to hold a bitmap when it reports a
                // capture. If the bitmap is null, a NullPointerException is thrown and the
                // fragment is not called.
                cameraModel.bitmap!!.let {
                    fragment.onBitmapCaptured(it)
                }
            }
            // Right gutter button clicked
            4 -> {
                response as TextGutterModel
                Timber.d("Right Button Clicked")
                AppUtil.hideKeyboard()

                // The onboarding case takes precedence: when that argument is true, auto_save is
                // never read and the user's avatar is left unchanged.
                if (fragment.getArgumentSafe("onboarding_network_creation", false)) {
                    Timber.d("Setting Avatar to User Credentials...")
                    ExternalOnboarding.userCredentials.avatarBitmap = fragment.cameraComponent.model.bitmap!!
                    FragmentNavigator.handleBackPressed()
                } else {
                    Timber.d("Setting new User Avatar...")
                    User.current().newAvatar = fragment.cameraComponent.model.bitmap!!
                    if(fragment.getArgumentSafe("auto_save", false)) {
                        Timber.d("...and saving it.")
                        // Nothing in this branch dismisses the dialog or navigates back. Both are
                        // left to commitChanges and the consumer passed to it.
                        LoadingDialog.showDark()
                        User.current().commitChanges(fragment
                            , AnalyticsSource(0)
                            , NavigationConsumer(2)
                        )
                    } else {
                        FragmentNavigator.handleBackPressed()
                    }
                }
            }

            // Left gutter button clicked
            5 -> {
                response as TextGutterModel

                fragment.onLeftButtonClicked()
            }

            // File picked from the photo gallery
            else -> {
                // Reached by code 6 and any unlisted code. An empty optional, a file that is not
                // an image, or a bitmap that loads as null all end here without calling the
                // fragment.
                val result = response as MNOptional<*>
                if (result.value != null) {
                    val file = result.value as LocalFileInfo
                    if (file.isImage) {
                        val bitmap = AppUtil.loadLocalBitmap(file.uri.toString())
                        bitmap?.let {
                            fragment.onBitmapCaptured(it)
                        }
                    }
                }
            }
        }
    }
}

/*
 * Hosts a camera screen with two modes: live camera plus shutter controls, and a preview of the
 * captured photo. A captured bitmap moves the screen into preview mode, and the left button or
 * back press either leaves or returns to the camera. isCameraShown records the current mode and
 * picks which of these happens. onSetupComponents builds and wires the components before
 * onViewCreated starts the camera. The companion factories store the onboarding and auto-save
 * flags as fragment arguments.
 */
package com.syrino.android.features.camera.screens

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.camera.components.CameraControlComponent
import com.syrino.android.features.camera.components.CameraControlModel
import com.syrino.android.features.camera.components.CameraModel
import com.syrino.android.features.camera.components.CameraPreviewComponent
import com.syrino.android.features.camera.components.CameraPreviewModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import timber.log.Timber

/**
 * The Camera fragment displays camera components capable of taking photos, along with
 * a preview allowing users to view the photo before accepting it.
 *
 * Use createForExistingUser when acting as a standalone camera launch window.
 * Use createForNetworkCreation when operating as part the onboarding creation process.
 */
class CameraFragment : FullComponentFragment(), DisableSpaceContext
{
    private val titleModel = TitleModel.createFor(this).setColorStyle(TitleColorStyle.DEFAULT_DARK)
    // True while the live camera and controls are showing, false while a captured photo is
    // previewed. It starts true to match the hidden preview in onSetupComponents.
    private var isCameraShown = true

    // Assigned in onSetupComponents, so reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var cameraComponent: CameraComponent
    private lateinit var previewComponent: CameraPreviewComponent
    private lateinit var controlComponent: CameraControlComponent

    // | ---------------------------------------------------------------- |
    // | Creation
    // | ---------------------------------------------------------------- |
    companion object
    {
        /**
         * The preferred create method for standalone camera launching.
         *
         * @param saveOnBack stored as the auto save argument of the fragment.
         * @return the configured CameraFragment.
         */
        @JvmOverloads
        @JvmStatic
        fun createForExistingUser(saveOnBack: Boolean = false): CameraFragment
        {
            // The onboarding flag is fixed to false; only auto_save follows the caller's argument,
            // false by default.
            return CameraFragment().also {
                HackUtil.attachFragmentArgs(
                    it,
                    mapOf(
                        "onboarding_network_creation" to false,
                        "auto_save" to saveOnBack
                    )
                )
            }
        }

        /**
         * The preferred create method for onboarding process.
         *
         * @return the configured CameraFragment.
         */
        @JvmStatic
        fun createForNetworkCreation(): CameraFragment
        {
            // Both flags are fixed here: onboarding on, auto_save off.
            return CameraFragment().also {
                HackUtil.attachFragmentArgs(
                    it,
                    mapOf(
                        "onboarding_network_creation" to true,
                        "auto_save" to false
                    )
                )
            }
        }
    }

    // | ---------------------------------------------------------------- |
    // | Callbacks
    // | ---------------------------------------------------------------- |
    fun onLeftButtonClicked()
    {
        Timber.d("Left Button Clicked")

        // In camera mode the press leaves the screen; in preview mode it discards the photo and
        // restores the camera.
        if (isCameraShown)
        {
            AppUtil.hideKeyboard()

            FragmentNavigator.handleBackPressed()
        }
        else
        {
            // The title's left button is pointed back at this method, so the next press sees
            // camera mode and leaves.
            isCameraShown = true

            // Transition components
            titleModel.setPrimaryLeftAsBackOrDismiss(this) { onLeftButtonClicked(); true }
                .clearRight()
                .markDirty()

            // Clears the bitmap handed to the camera model at capture time.
            cameraComponent.model.show().clearBitmap()
            controlComponent.model.show()

            // Hides the preview and drops its bitmap, so that photo is not shown again.
            previewComponent.model.gone()
            previewComponent.model.clearBitmap().markDirty()
        }
    }

    // The back press: leaves the camera, or returns to it from the captured photo.
    fun handleClose() = onLeftButtonClicked()

    // Called through the camera's media result handler set up in onSetupComponents.
    fun onBitmapCaptured(bitmap: Bitmap)
    {
        // Transition components
        cameraComponent.model.gone()
        controlComponent.model.invisible()

        previewComponent.model.show()
        // The same bitmap goes to both the camera model and the preview model; returning to the
        // camera clears both.
        cameraComponent.model.setBitmap(bitmap)
        previewComponent.model.setBitmap(bitmap).markDirty()

        // Update title bar buttons
        titleModel.setPrimaryRightTextButton(R.string.okay) { FragmentNavigator.handleBackPressed() }
            .setPrimaryLeftTextButton(R.string.cancel) { onLeftButtonClicked() }
            .markDirty()

        // With the flag false, Cancel's call into onLeftButtonClicked restores the camera instead
        // of leaving, while Okay leaves through the navigator.
        isCameraShown = false
    }

    override fun onSetupComponents()
    {
        TitleComponent(titleModel).attachToFragment(this)

        addBodyComponent(DividerComponent.spaceDivider(R.dimen.pixel_80dp))

        // Captured images are routed to onBitmapCaptured, which switches to preview mode.
        cameraComponent = CameraComponent(CameraModel().setResultMode(0).setCameraMode(0))
            .setMediaResultHandler { onBitmapCaptured(it) }
        addBodyComponent(cameraComponent)

        previewComponent = CameraPreviewComponent(CameraPreviewModel())
        addBodyComponent(previewComponent)
        // The preview is added but hidden, so the screen opens in camera mode.
        previewComponent.model.gone()

        addBodyComponent(DividerComponent.spaceDivider40dp())

        // The flip button is offered only when the device has both a front and a rear camera;
        // every control forwards to cameraComponent.
        controlComponent = CameraControlComponent(CameraControlModel().setShowFlip(AppUtil.hasCameraFront() && AppUtil.hasCameraRear()))
            .setFlipClickedHandler { cameraComponent.flipCamera() }
            .setPickerClickedHandler { cameraComponent.openPicker() }
            .setShutterClickedHandler { cameraComponent.takePicture() }
        addBodyComponent(controlComponent)

        withBodyBackgroundColorRes(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Needs cameraComponent already assigned by onSetupComponents, and uses the view lifecycle
        // owner, which exists only once the view has been created.
        cameraComponent.initialize(this.viewLifecycleOwner)
    }

    override fun isPopupNavigation() = true
}

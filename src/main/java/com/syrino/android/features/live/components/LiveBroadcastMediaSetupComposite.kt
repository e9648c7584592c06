package com.syrino.android.features.live.components

import app.comments.callbacks.ComponentBindingProvider
import app.deferred2.TargetedAction
import app.dispatch6.CallbackDispatcher
import app.listeners.ListenerDispatcher
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.features.live.models.MicrophoneMeter
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import solmebex.DispatchConsumer

/**
 * A speaker's media setup: the camera to use and whether it is mirrored, and a microphone check
 * whose bar follows the input level and which shows "detected" with a check icon once the
 * microphone picks up sound. The microphone is listened to only while the view is attached.
 */
class LiveBroadcastMediaSetupComposite(model: LiveBroadcastMediaSetupModel) :
    BaseCompositeComponent<LiveBroadcastMediaSetupComposite, LiveBroadcastMediaSetupModel>(model)
{
    private val cameraDropDownModel = DropdownModel<Any?>()
    private val cameraDropDown = DropdownComponent(cameraDropDownModel)
    val mirrorCameraCheckBox = CheckBoxComponent(CheckBoxModel())
    val micStatusIndicator = TextComponent(TextModel())
    val notificationsLabel = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
    val broadcastComponent = ProgressBarComponent(ProgressBarModel())
    // The check icon shown beside "detected", built on first use.
    val microphoneMeter = lazy { ComponentBindingProvider(this, 28).invoke() }
    private var micDetected = false
    private val meter = MicrophoneMeter(MNConsumer { level ->
        CallbackDispatcher(this, 21).accept(level)
        if (!micDetected)
        {
            micDetected = true
            TargetedAction(this, 15).run()
        }
    })

    override fun onSetupComponents()
    {
        @Suppress("UNCHECKED_CAST")
        cameraDropDownModel.apply {
            entries = model.availableCameras
            selectedItem = model.selectedCamera
            dataRenderer = ListenerDispatcher(this, 14) as MNResponder<Any?, Any?>
            onItemSelectedHandler = MNConsumer { camera ->
                DispatchConsumer(this@LiveBroadcastMediaSetupComposite, cameraDropDownModel, 4).accept(camera)
                (camera as? MediaDevice)?.let { model.onCameraSelectedHandler?.accept(it) }
                model.onCameraMirrorChangedHandler?.accept(model.cameraMirrored)
            }
        }
        mirrorCameraCheckBox.model.apply {
            setText(R.string.live_video_mirror_settings)
            toggleChecked(model.cameraMirrored)
            setOnCheckChangedListener { box ->
                model.cameraMirrored = box.isChecked
                model.onCameraMirrorChangedHandler?.accept(box.isChecked)
            }
        }
        notificationsLabel.setLeftComponent(micStatusIndicator)
        addComponent(cameraDropDown)
        addComponent(mirrorCameraCheckBox)
        addComponent(notificationsLabel)
        addComponent(broadcastComponent)
    }

    override fun onComponentViewAttached()
    {
        super.onComponentViewAttached()
        meter.start()
    }

    override fun onComponentViewDetached()
    {
        meter.stop()
        super.onComponentViewDetached()
    }

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}

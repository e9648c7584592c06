package com.syrino.android.features.live.components

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The cameras to pick from, the picked one and its mirroring, for a speaker's media setup. */
class LiveBroadcastMediaSetupModel : BaseComponentModel<LiveBroadcastMediaSetupModel>()
{
    var availableCameras: List<MediaDevice> = emptyList()
    var selectedCamera: MediaDevice? = null
    var cameraMirrored = false
    @set:JvmName("setIsCameraMirrored")
    var isCameraMirrored: Boolean
        get() = cameraMirrored
        set(value) { cameraMirrored = value }

    var onCameraSelectedHandler: MNConsumer<MediaDevice>? = null
        private set
    var onCameraMirrorChangedHandler: MNConsumer<Boolean>? = null
        private set

    fun setOnCameraSelectedHandler(handler: MNConsumer<MediaDevice>?) = apply { onCameraSelectedHandler = handler }

    fun setOnCameraMirrorChangedHandler(handler: MNConsumer<Boolean>?) = apply { onCameraMirrorChangedHandler = handler }
}

// Stand-in for the Amazon Chime SDK for Android: no meeting, media or camera runs; only the members this app calls.
package com.amazonaws.services.chime.sdk.meetings.device

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

enum class MediaDeviceType {
    AUDIO_BLUETOOTH, AUDIO_WIRED_HEADSET, AUDIO_BUILTIN_SPEAKER, AUDIO_HANDSET, AUDIO_USB_HEADSET,
    VIDEO_FRONT_CAMERA, VIDEO_BACK_CAMERA, VIDEO_EXTERNAL_CAMERA, OTHER
}

data class MediaDevice(val label: String, val type: MediaDeviceType, val id: String? = null) {
    companion object {
        /** The cameras that the camera service lists, front or back by their lens facing. */
        @JvmStatic
        fun listVideoDevices(cameraManager: CameraManager): List<MediaDevice> =
            try {
                cameraManager.cameraIdList.map { id ->
                    val facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING)
                    val type = when (facing) {
                        CameraCharacteristics.LENS_FACING_FRONT -> MediaDeviceType.VIDEO_FRONT_CAMERA
                        CameraCharacteristics.LENS_FACING_BACK -> MediaDeviceType.VIDEO_BACK_CAMERA
                        else -> MediaDeviceType.VIDEO_EXTERNAL_CAMERA
                    }
                    MediaDevice("$id ($type)", type, id)
                }
            } catch (e: Exception) {
                emptyList()
            }
    }
}

interface DeviceChangeObserver {
    fun onAudioDeviceChanged(freshAudioDeviceList: List<MediaDevice>)
}

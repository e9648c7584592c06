// Stand-in for the Amazon Chime SDK for Android: no meeting, media or camera runs; only the members this app calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture;

import android.content.Context;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource;
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice;
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType;
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger;

import java.util.LinkedHashSet;
import java.util.Set;

/** Keeps the chosen camera, torch and sinks; no frames are captured. */
public class DefaultCameraCaptureSource implements VideoSource {
    private final Set<VideoSink> sinks = new LinkedHashSet<>();
    private MediaDevice device;
    private boolean torchEnabled;

    public DefaultCameraCaptureSource(Context context, Logger logger, DefaultSurfaceTextureCaptureSourceFactory surfaceTextureCaptureSourceFactory) {
    }

    public MediaDevice getDevice() {
        return device;
    }

    public void setDevice(MediaDevice device) {
        this.device = device;
    }

    public boolean getTorchEnabled() {
        return torchEnabled;
    }

    public void setTorchEnabled(boolean torchEnabled) {
        this.torchEnabled = torchEnabled;
    }

    @Override
    public void addVideoSink(VideoSink sink) {
        sinks.add(sink);
    }

    @Override
    public void removeVideoSink(VideoSink sink) {
        sinks.remove(sink);
    }

    /** Turns from the front camera to the back one, or back again. */
    public void switchCamera() {
        if (device == null) return;
        MediaDeviceType other = device.getType() == MediaDeviceType.VIDEO_FRONT_CAMERA
                ? MediaDeviceType.VIDEO_BACK_CAMERA : MediaDeviceType.VIDEO_FRONT_CAMERA;
        device = new MediaDevice(device.getLabel(), other, device.getId());
    }

    public void start() {
    }

    public void stop() {
    }

    public void release() {
    }
}

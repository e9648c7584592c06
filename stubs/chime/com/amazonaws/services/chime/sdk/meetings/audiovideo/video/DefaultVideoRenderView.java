// Stand-in for the Amazon Chime SDK for Android: no meeting, media or camera runs; only the members this app calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory;
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger;

/** A surface that would show one video tile; frames never arrive without the media service. */
public class DefaultVideoRenderView extends SurfaceView implements VideoRenderView {
    private Logger logger;
    private boolean mirror;
    private VideoScalingType scalingType = VideoScalingType.AspectFill;

    public DefaultVideoRenderView(Context context) {
        this(context, null);
    }

    public DefaultVideoRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public boolean getMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public VideoScalingType getScalingType() {
        return scalingType;
    }

    public void setScalingType(VideoScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void init(EglCoreFactory eglCoreFactory) {
    }

    public void release() {
    }
}

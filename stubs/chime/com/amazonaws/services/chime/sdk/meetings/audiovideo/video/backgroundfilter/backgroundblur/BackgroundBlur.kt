// Stand-in for the Amazon Chime SDK for Android: no meeting, media or camera runs; only the members this app calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur

import android.content.Context
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

data class BackgroundBlurConfiguration(val blurStrength: Float = 7.0f)

/** Passes frames through unblurred: no frames arrive without the media service. */
class BackgroundBlurVideoFrameProcessor(
    val logger: Logger,
    eglCoreFactory: EglCoreFactory,
    context: Context,
    val configuration: BackgroundBlurConfiguration,
) : VideoSource, VideoSink {
    private val sinks = mutableSetOf<VideoSink>()

    override fun addVideoSink(sink: VideoSink) { sinks += sink }

    override fun removeVideoSink(sink: VideoSink) { sinks -= sink }

    fun release() {}
}

// Stand-in for the Amazon Chime SDK for Android: no meeting, media or camera runs; only the members this app calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

interface VideoSink

interface VideoSource {
    fun addVideoSink(sink: VideoSink)
    fun removeVideoSink(sink: VideoSink)
}

interface VideoRenderView : VideoSink

enum class VideoScalingType { AspectFill, AspectFit }

enum class VideoPauseState { Unpaused, PausedByUserRequest, PausedForPoorConnection }

class RemoteVideoSource(val attendeeId: String = "")

data class VideoTileState(
    val tileId: Int,
    val attendeeId: String,
    val videoStreamContentWidth: Int,
    val videoStreamContentHeight: Int,
    val pauseState: VideoPauseState,
    val isLocalTile: Boolean,
) {
    val isContent: Boolean get() = false
}

interface VideoTileObserver {
    fun onVideoTileAdded(tileState: VideoTileState)
    fun onVideoTileRemoved(tileState: VideoTileState)
    fun onVideoTilePaused(tileState: VideoTileState)
    fun onVideoTileResumed(tileState: VideoTileState)
    fun onVideoTileSizeChanged(tileState: VideoTileState)
}

package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

data class VideoProgressBody(
    @SerializedName("video_id") val videoId: Int,
    @SerializedName("percentage_watched") val percentageWatched: Int,
    @SerializedName("playhead_position") val playheadPosition: Int
)

/*
 * Holds the playback state of one VideoSource: playhead and duration in seconds, a free-form state
 * code, and a completion flag. percentWatched is derived from playhead and duration only once a
 * positive duration is known. create builds an instance with playhead and duration defaulting to
 * 0, and a duration of 0 still counts as unknown.
 */
package com.syrino.android.data.models

import com.syrino.android.extensions.toFancyString
import java.io.Serializable

class VideoStatus : Serializable{

    companion object {

        private const val PERCENT_MULTIPLIER = 100

        @JvmStatic
        @JvmOverloads
        fun create(source: VideoSource,
                   playhead: Int = 0,
                   duration: Int = 0) = VideoStatus().apply {
            this.source = source
            this.playhead = playhead
            this.duration = duration
        }
    }

    var source: VideoSource = VideoSource()
        private set

    @Volatile
    var playhead: Int = -1

    // Once a positive duration is known, later values are ignored.
    @Volatile
    var duration: Int = -1
        set(seconds) {
            // Non-positive values are stored but still replaceable: -1, then 0, then 120 keeps
            // 120, and a later 90 is ignored.
            field = if (duration > 0) duration else seconds
        }

    var state = 0

    val percentWatched: Int
        get() = if (isDurationKnown) (playhead * PERCENT_MULTIPLIER / duration) else -1

    override fun toString(): String {
        return toFancyString(linkedMapOf(
                "Source" to source,
                "Playhead" to playhead,
                "Duration" to duration,
                "Is Complete" to isComplete
        ))
    }

    var isComplete: Boolean = false

    val isDurationKnown: Boolean
        get() = duration > 0

    fun markComplete(){
        isComplete = true
    }
}

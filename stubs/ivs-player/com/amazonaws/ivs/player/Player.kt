// Stand-in for the Amazon IVS player SDK: plays nothing and stays idle, only the members this app calls.
package com.amazonaws.ivs.player

import android.content.Context
import android.net.Uri
import android.view.Surface
import java.nio.ByteBuffer

data class Quality(val name: String, val codecs: String = "", val bitrate: Int = 0, val framerate: Float = 0f, val width: Int = 0, val height: Int = 0)

open class Cue(val type: String = "", val startTime: Long = 0, val endTime: Long = 0)

enum class ErrorType { ERROR_GENERIC, ERROR_INVALID_DATA, ERROR_INVALID_PARAMETER, ERROR_INVALID_STATE, ERROR_NOT_AVAILABLE, ERROR_NOT_SUPPORTED, ERROR_NETWORK, ERROR_NETWORK_IO, ERROR_TIMEOUT, ERROR_NO_SOURCE }

class PlayerException(message: String, val errorType: ErrorType = ErrorType.ERROR_GENERIC, val code: Int = 0) : Exception(message)

interface Player {
    enum class State { IDLE, READY, BUFFERING, PLAYING, ENDED }

    interface Listener {
        fun onCue(cue: Cue)
        fun onDurationChanged(durationMs: Long)
        fun onStateChanged(state: State)
        fun onError(exception: PlayerException)
        fun onRebuffering()
        fun onSeekCompleted(position: Long)
        fun onVideoSizeChanged(width: Int, height: Int)
        fun onQualityChanged(quality: Quality)
        fun onAnalyticsEvent(eventName: String, eventData: String) {}
        fun onMetadata(type: String, data: ByteBuffer) {}
    }

    val state: State
    val qualities: Set<Quality>
    var volume: Float

    fun load(uri: Uri)
    fun play()
    fun pause()
    fun release()
    fun setSurface(surface: Surface?)
    fun setAutoQualityMode(enable: Boolean)
    fun setAutoMaxQuality(quality: Quality)
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    object Factory {
        @JvmStatic
        fun create(context: Context): Player = IdlePlayer()
    }

    private class IdlePlayer : Player {
        private val listeners = mutableSetOf<Listener>()
        override val state = State.IDLE
        override val qualities: Set<Quality> = emptySet()
        override var volume = 1f

        override fun load(uri: Uri) {}
        override fun play() {}
        override fun pause() {}
        override fun release() { listeners.clear() }
        override fun setSurface(surface: Surface?) {}
        override fun setAutoQualityMode(enable: Boolean) {}
        override fun setAutoMaxQuality(quality: Quality) {}
        override fun addListener(listener: Listener) { listeners += listener }
        override fun removeListener(listener: Listener) { listeners -= listener }
    }
}

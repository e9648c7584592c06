/*
 * Wraps a YouTubePlayerView as a BasePlayer. initializePlayer attaches the view, extracts the
 * video id from the source URI and registers a listener that loads or cues the video once the
 * player is ready. The listener's callbacks feed the shared mVideoStatus playhead and duration,
 * and they turn YouTube player states into numeric status codes through updateStatusState. Play,
 * pause and seek only log, and picture-in-picture is reported as unsupported.
 */
package com.syrino.android.features.media.video.players

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.media.video.observers.PlayerListener
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import kotlin.math.roundToInt
import timber.log.Timber

class YouTubePlayerProxy(
    handler: SubscriptionHandler,
    fragment: Fragment,
    source: VideoSource,
    listener: PlayerListener)
: BasePlayer(handler, fragment, source, listener)
{
    private val container = FrameLayout(mContext).apply {
        id = View.generateViewId()
    }

    private val playerView = YouTubePlayerView(mContext).apply {
        // Automatic initialization is off so that the listener can be supplied through the
        // explicit initialize call further down.
        enableAutomaticInitialization = false
    }

    private var videoId: String = String.empty()

    override fun initializePlayer(initialPlayheadPosition: Int, onNext: MNAction?, onError: MNConsumer<String>?)
    {
        Timber.d("Initializing YouTube...")
        attachPlayerView(playerView)
        // onReady reads videoId, so it must be set before the listener is registered.
        videoId = UrlUtil.extractYouTubeVideoId(mVideoSource.uri)

        val listener = object : AbstractYouTubePlayerListener()
        {
            override fun onReady(youTubePlayer: YouTubePlayer)
            {
                // A blank id means the URI yielded none, so status 900 is reported and nothing is
                // loaded.
                if (videoId.isBlank())
                {
                    Timber.e("Player reported Ready but video ID is missing!")
                    updateStatusState(900)
                    return
                }

                // Auto-play sources start at once with loadVideo, while the others are only cued;
                // both start at the initial playhead in seconds.
                if (mVideoSource.isAutoPlay)
                    youTubePlayer.loadVideo(videoId, initialPlayheadPosition.toFloat())
                else
                    youTubePlayer.cueVideo(videoId, initialPlayheadPosition.toFloat())
            }

            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float)
            {
                // Rounds to whole seconds, so 12.4 becomes 12 and 12.6 becomes 13; callbacks that
                // round to the current playhead return early and neither update nor log.
                val playhead = second.roundToInt()

                if (mVideoStatus.playhead == playhead) return

                mVideoStatus.playhead = playhead
                Timber.d("Playhead: ${mVideoStatus.playhead}s; (${mVideoStatus.percentWatched}%% Watched)")
            }

            override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float)
            {
                // The duration is recorded only once and only when positive, so zero values and
                // later reports leave it unchanged.
                if (mVideoStatus.isDurationKnown || !(duration > 0)) return

                Timber.d("Duration Determined: $duration")
                mVideoStatus.duration = duration.toInt()
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState)
            {
                // Buffering is logged without a status change, and states that are not listed are
                // ignored.
                when (state)
                {
                    PlayerState.UNSTARTED -> updateStatusState(10)
                    PlayerState.BUFFERING -> Timber.d("Video Buffering...")
                    PlayerState.PLAYING -> updateStatusState(20)
                    PlayerState.PAUSED -> updateStatusState(11)
                    PlayerState.ENDED -> updateStatusState(12)
                    else -> return
                }
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError)
            {
                Timber.e("Video Error: ${error.name}")
                updateStatusState(100)
            }
        }

        // If initialize throws, the error string goes to onError and the method returns before the
        // status is initialized or onNext runs.
        try
        {
            playerView.initialize(listener)
        }
        catch (e: IllegalArgumentException)
        {
            Timber.e("Could not initialize YouTube player: ${e.message}")
            onError?.accept(container.resolveString(R.string.error_youtube_initialization_failure))
            return
        }

        // The status is set up with the starting playhead and a second argument of 0 before onNext
        // runs.
        initializeStatus(initialPlayheadPosition, 0)
        Timber.d("Player Initialized!")
        onNext?.run()
    }

    /**
     * Nothing is stopped here; the view is released only in destroyPlayer.
     */
    override fun shutdownPlayer(onComplete: MNAction?)
    {
        Timber.d("Shutting Down Player...")
        onComplete?.run()
    }

    override fun destroyPlayer()
    {
        Timber.d("Destroying Player...")
        playerView.release()
    }

    override fun play()
    {
        Timber.d("Play requested...")
    }

    override fun pause()
    {
        Timber.d("Pause requested...")
    }

    override fun seek(seconds: Int)
    {
        Timber.d("Seek to $seconds seconds requested...")
    }

    override fun isPipSupported(): Boolean = false
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {}
}

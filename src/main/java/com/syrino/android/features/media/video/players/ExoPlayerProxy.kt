/*
 * Plays a VideoSource through a Media3 ExoPlayer and turns player events into status states,
 * analytics events and loading-dialog changes. initializePlayer attaches a Player.Listener and
 * calls cueVideo to build a fresh media source, prepare it and seek. It then wraps the player in a
 * MediaSession that feeds the PlayerView. While playing, syncPlaybackState re-posts itself on a
 * main-thread Handler to keep the status playhead and duration current. A source error on a
 * "video/mighty" video fetches the streaming URI again and cues at the last playhead; other errors
 * release the player and pass the message to the stored error callback.
 */
package com.syrino.android.features.media.video.players

import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.fragment.app.Fragment
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.session.MediaSession
import androidx.media3.ui.PlayerView
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.PlayVideoEvent
import com.syrino.android.app.analytics.video.ClickVideoCaptionsAnalyticsEventModel
import com.syrino.android.app.analytics.video.PlayVideoAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.MimeType
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.media.video.observers.PlayerListener
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber

@OptIn(UnstableApi::class)
class ExoPlayerProxy(
    handler: SubscriptionHandler,
    fragment: Fragment,
    source: VideoSource,
    listener: PlayerListener
) : BasePlayer(handler, fragment, source, listener)
{
    /**
     * Made in initializePlayer around player; while it is set, destroyPlayer releases the player
     * through it.
     */
    private var mediaSession: MediaSession? = null
    val player: ExoPlayer
    // Built anew at each cue, so a streaming URI fetched again after a source error is played.
    private val mediaSource: BaseMediaSource get() = createMediaSource()
    /**
     * Shared by every media source that createMediaSource builds; init gives it the user agent and
     * a Referer header for all its requests.
     */
    private val httpDataSourceFactory = DefaultHttpDataSource.Factory()
    /**
     * Error callback stored by initializePlayer; errorCallback invokes it after the player has
     * been released.
     */
    private var onPlayerError: MNConsumer<String?>? = null

    private val playerView = PlayerView(mContext)
    /**
     * Main-thread Handler that runs the playhead loop and the delayed dialog-close and shutdown
     * tasks; removing all its messages cancels every one of them.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself through syncPlaybackState while the player is ready and set to play, so
     * the playhead is sampled every PROGRESS_UPDATE_RATE_MS.
     */
    private val playheadTask = Runnable { syncPlaybackState() }
    /**
     * True until the first STATE_READY logs a play event; a captions change sets it again, so the
     * next READY logs with the new caption setting.
     */
    private var pendingPlayAnalytics = true

    init
    {
        player = ExoPlayer.Builder(mContext)
            .setLivePlaybackSpeedControl(DefaultLivePlaybackSpeedControl.Builder().build())
            .setLoadControl(DefaultLoadControl.Builder().build())
            .build()
        // Text tracks start disabled unless the saved captions preference is true.
        player.trackSelectionParameters = player.trackSelectionParameters
            .buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT,
                !SharedPrefUtil.getBoolean(SharedPrefsConfig.videoCaptionsEnabledKey))
            // Avoid "undetermined" being selected
            .setSelectUndeterminedTextLanguage(false)
            .build()

        httpDataSourceFactory.setUserAgent(Util.getUserAgent(mContext, AppUtil.appName))
        // The Referer is the current network's link and goes with every request this factory
        // makes.
        httpDataSourceFactory.setDefaultRequestProperties(hashMapOf("Referer" to Network.current().networkLink))
    }

    /**
     * Chooses the source class and the URI by type. "video/dash" and "video/hls" play uri, and any
     * unlisted type plays uri progressively. "video/mighty" plays streamingUri as HLS, then DASH,
     * then progressive, depending on its streamingMimeType. For example, "video/mighty" with a
     * MIME type that is DASH-compatible but not HLS-compatible gives a DashMediaSource on
     * streamingUri.
     */
    private fun createMediaSource(): BaseMediaSource
    {
        val videoUri = mVideoSource.streamingUri

        return when (mVideoSource.type)
        {
            "video/dash" ->
            {
                Timber.d("Initializing Player for DASH...")
                DashMediaSource.Factory(httpDataSourceFactory).createMediaSource(MediaItem.fromUri(mVideoSource.uri))
            }
            "video/hls" ->
            {
                Timber.d("Initializing Player for DASH...")
                HlsMediaSource.Factory(httpDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(mVideoSource.uri))
            }
            "video/mighty" ->
            {
                if (MimeType.isTypeVideoHLSCompatible(mVideoSource.streamingMimeType))
                {
                    Timber.d("Initializing Player for Access Controlled HLS...")
                    HlsMediaSource.Factory(httpDataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
                }
                else
                {
                    if (MimeType.isTypeVideoDASHCompatible(mVideoSource.streamingMimeType))
                    {
                        Timber.d("Initializing Player for Access Controlled DASH...")
                        DashMediaSource.Factory(httpDataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
                    }
                    else
                    {
                        Timber.d("Initializing Player for Access Controlled MP4...")
                        ProgressiveMediaSource.Factory(httpDataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
                    }
                }
            }
            else ->
            {
                Timber.d("Initializing Player for MP4...")
                ProgressiveMediaSource.Factory(httpDataSourceFactory).createMediaSource(MediaItem.fromUri(mVideoSource.uri))
            }
        }
    }

    /**
     * Loads a freshly built media source, seeks when the duration allows, and initializes the
     * status from the resulting position. It also replays the video after a streaming URI has been
     * fetched again.
     */
    fun cueVideo(seconds: Int)
    {
        if (mVideoStatus != null)
        {
            // Resets the existing status to state 0 before reloading; onTracksChanged ignores
            // track changes while the state is 0.
            updateStatusState(0)
        }

        player.setMediaSource(mediaSource)
        player.prepare()

        var playheadPosition = TimeKeeper.secondsToMillis(seconds)
        // prepare() loads asynchronously, so the duration is often C.TIME_UNSET at this point and
        // is stored as 0; syncPlaybackState fills it in once the player reports it.
        val duration = if (player.duration != C.TIME_UNSET) player.duration else 0L

        // With a known duration, a cue at or past the end restarts from 0. For example, 120
        // seconds gives 120000 ms, which against a 100000 ms duration is reset and not sought.
        // With an unknown duration, the cue is sought unchecked.
        if (duration <= 0)
        {
            Timber.d("Could not determine duration on media initialization. Deferring...")
        }
        else if (playheadPosition >= duration)
        {
            Timber.d("Video cue position reset to zero. Position was at or beyond video end.")
            playheadPosition = 0
        }

        if (playheadPosition > 0)
        {
            Timber.d("Cuing video playhead to $playheadPosition milliseconds")
            player.seekTo(playheadPosition)
        }

        // currentPosition is read after seekTo, so the status starts from the cued position; the
        // duration is 0 while it is still unknown.
        initializeStatus(
            TimeKeeper.millisToSeconds(player.currentPosition),
            TimeKeeper.millisToSeconds(duration)
        )
        Timber.d("Video Player Initialized. Auto Play: ${mVideoSource.isAutoPlay}")
        player.playWhenReady = mVideoSource.isAutoPlay
    }

    /**
     * Copies the player's duration (once known) and its position into the status, in seconds. It
     * keeps the playhead loop running only while the player is ready and set to play; otherwise
     * the loop stops until a listener calls this again.
     */
    fun syncPlaybackState()
    {
        if (!mVideoStatus.isDurationKnown && player.duration != C.TIME_UNSET)
        {
            Timber.d("Duration Determined: ${player.duration}")
            mVideoStatus.duration = TimeKeeper.millisToSeconds(player.duration)
        }

        mVideoStatus.playhead = TimeKeeper.millisToSeconds(player.currentPosition)
        Timber.d("Playhead: ${mVideoStatus.playhead} Seconds (${mVideoStatus.percentWatched}%% Watched)")

        //ensure we are playing and playWhenReady is true
        if (player.playbackState == Player.STATE_READY && player.playWhenReady)
        {
            updateStatusState(11)
            // Removing the task first keeps a single pending task, even when this method runs from
            // the listener as well as from the loop.
            handler.removeCallbacks(playheadTask)
            handler.postDelayed(playheadTask, BasePlayer.PROGRESS_UPDATE_RATE_MS)
        }
    }

    override fun destroyPlayer()
    {
        Timber.d("Destroying Player...")
        // The player is released through the session, or directly if destroy runs
        // before initializePlayer has made the session.
        mediaSession?.let()
        {
            // The session was built on this same player, so either branch releases it exactly
            // once.
            it.player.release()
            it.release()
            mediaSession = null
        } ?: player.release()

        // Cancels the playhead loop and any pending dialog close or shutdown callback.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The listener is added before cueVideo so that callbacks from prepare are heard. The session
     * and view are made only after the first cue, and onNext runs last, once the view is attached.
     */
    override fun initializePlayer(
      initialPlayheadPosition: Int,
      onNext: MNAction?,
      onError: MNConsumer<String?>?
    )
    {
        Timber.d("Initializing ExoPlayer...")
        onPlayerError = onError

        val playerListener: Player.Listener = object : Player.Listener
        {
            override fun onIsPlayingChanged(isPlaying: Boolean)
            {
                // When playback stops because the media ended, the STATE_ENDED branch sets state
                // 20 instead of the paused state 12.
                if (isPlaying)
                {
                    Timber.d("Playback Started...")
                    updateStatusState(10)
                }
                else if (player.playbackState != Player.STATE_ENDED)
                {
                    Timber.d("Playback Paused...")
                    updateStatusState(12)
                }

                // Runs on every change: starting to play restarts the playhead loop, and stopping
                // records the final position.
                syncPlaybackState()
            }

            override fun onPlaybackStateChanged(playbackState: Int)
            {
                super.onPlaybackStateChanged(playbackState)

                when (playbackState)
                {
                    Player.STATE_IDLE -> Timber.w("Player Idle. No Media!")
                    Player.STATE_BUFFERING ->
                    {
                        // pause() is handed to the dialog as its action.
                        LoadingDialog.showBlack { pause() }
                        Timber.d("Video Buffering at ${player.currentPosition}...")
                    }
                    Player.STATE_READY ->
                    {
                        LoadingDialog.close()
                        // Clears all pending tasks, including the playhead loop and a pending
                        // close of the end-of-video dialog.
                        handler.removeCallbacksAndMessages(null)

                        if (player.playWhenReady)
                        {
                            Timber.d("Playback Started...")
                            updateStatusState(10)
                        }
                        else
                        {
                            Timber.d("Playback Paused...")
                            updateStatusState(12)
                        }

                        if (pendingPlayAnalytics)
                        {
                            // The play event records whether captions are on in the saved
                            // preference.
                            val event = if (SharedPrefUtil.getBoolean(SharedPrefsConfig.videoCaptionsEnabledKey))
                            {
                                PlayVideoEvent.VIDEO_PLAYER_WITH_CAPTIONS
                            }
                            else
                            {
                                PlayVideoEvent.VIDEO_PLAYER_WITHOUT_CAPTIONS
                            }
                            PlayVideoAnalyticsEventModel(event, mVideoSource).logEvent()
                            pendingPlayAnalytics = false
                        }
                    }
                    Player.STATE_ENDED ->
                    {
                        Timber.d("Video Ended")
                        // The dialog instance is captured now, so the delayed close acts on that
                        // instance after UI_SETTLE_DELAY.
                        val dialog = LoadingDialog.getInstance()
                        handler.postDelayed({ LoadingDialog.close(dialog) }, BasePlayer.UI_SETTLE_DELAY)
                        updateStatusState(20)
                    }
                }
            }

            override fun onPlayerError(exception: PlaybackException)
            {
                super.onPlayerError(exception)
                LoadingDialog.close()

                // The caller hears of the error (the dialog shows it) once the player is released.
                val errorCallback = MNAction { destroyPlayer(); MNCallback.safeInvoke(onPlayerError, exception.message) }

                if (exception is ExoPlaybackException)
                {
                    when (exception.type)
                    {
                        ExoPlaybackException.TYPE_SOURCE ->
                        {
                            Timber.w("Media source exception occurred: ${exception.message}")

                            // Only "video/mighty" sources retry, and only while
                            // streamingFetchCount is at most 2; a count of 3, for example, reports
                            // the error instead.
                            val canRetry = mVideoSource.type == "video/mighty" && mVideoSource.streamingFetchCount <= 2

                            if (canRetry)
                            {
                                updateStatusState(100)

                                // The cached URI failed, so the server is asked again.
                                mVideoSource.clearFromCache()
                                // On success, cueVideo rebuilds the media source from the new URI
                                // and resumes at the last recorded playhead; on failure, the error
                                // path runs.
                                mVideoSource.fetchStreamingUri(
                                    mHandler,
                                    { cueVideo(mVideoStatus.playhead) },
                                    {
                                        updateStatusState(900)
                                        errorCallback.run()
                                    }
                                )
                            }
                            else
                            {
                                updateStatusState(900)
                                errorCallback.run()
                            }
                        }

                        ExoPlaybackException.TYPE_RENDERER ->
                        {
                            Timber.e("Video renderer exception occurred: ${exception.message}");
                            updateStatusState(900)
                            errorCallback.run()
                        }

                        ExoPlaybackException.TYPE_UNEXPECTED ->
                        {
                            Timber.e("Unexpected playback exception occurred: ${exception.message}");
                            updateStatusState(900)
                            errorCallback.run()
                        }

                        ExoPlaybackException.TYPE_REMOTE ->
                        {
                            Timber.e("Remote playback exception occurred: ${exception.message}");
                            updateStatusState(900)
                            errorCallback.run()
                        }

                        else -> { /* No-op */ }
                    }
                }
                else
                {
                    Timber.e("Unknown playback exception occurred: ${exception.message}");
                    updateStatusState(900)
                    errorCallback.run()
                }
            }

            override fun onTracksChanged(tracks: Tracks)
            {
                super.onTracksChanged(tracks)
                // Skipped while the state is 0, which cueVideo sets before each reload.
                if (mVideoStatus.state != 0)
                {
                    var isTextTrackSelected = false
                    for (track in tracks.groups)
                    {
                        // Only a selected text group whose first format has a non-blank language
                        // counts as captions on.
                        if (track.type == C.TRACK_TYPE_TEXT
                            && track.mediaTrackGroup.getFormat(0).language.isNotBlankOrNull()
                            && track.isSelected)
                        {
                            isTextTrackSelected = true
                            break
                        }
                    }

                    // Acts only when the selection differs from the saved preference. For example,
                    // with the preference false, a selected English subtitle track stores true and
                    // logs the captions-on click event.
                    if (SharedPrefUtil.getBoolean(SharedPrefsConfig.videoCaptionsEnabledKey) != isTextTrackSelected)
                    {
                        SharedPrefUtil.putBoolean(SharedPrefsConfig.videoCaptionsEnabledKey, isTextTrackSelected)
                        val event = if (SharedPrefUtil.getBoolean(SharedPrefsConfig.videoCaptionsEnabledKey))
                        {
                            ClickEvent.VIDEO_PLAYER_CAPTIONS_ON_BUTTON
                        }
                        else
                        {
                            ClickEvent.VIDEO_PLAYER_CAPTIONS_OFF_BUTTON
                        }

                        ClickVideoCaptionsAnalyticsEventModel(event, mVideoSource).logEvent()
                        // Makes the next STATE_READY log a play event with the new captions
                        // setting.
                        pendingPlayAnalytics = true
                    }
                }
            }
        }
        player.addListener(playerListener)

        cueVideo(initialPlayheadPosition)

        mediaSession = MediaSession.Builder(mContext, player).build()
        playerView.setShowSubtitleButton(true)
        playerView.player = mediaSession?.player
        attachPlayerView(playerView)

        MNCallback.safeInvoke(onNext)
    }

    /**
     * Hides the controls and stops them showing automatically in picture-in-picture; leaving
     * restores both.
     */
    public override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean)
    {
        if (isInPictureInPictureMode)
        {
            playerView.hideController()
        }
        else
        {
            playerView.showController()
        }
        playerView.controllerAutoShow = !isInPictureInPictureMode
    }

    /**
     * Only sets playWhenReady; the listener turns the resulting change into a status state.
     */
    override fun pause()
    {
        Timber.d("Pause requested...")
        player.playWhenReady = false
    }

    override fun play()
    {
        Timber.d("Play requested...")
        player.playWhenReady = true
    }

    override fun seek(seconds: Int)
    {
        Timber.d("Seek to $seconds seconds requested...")
        // Converts seconds to milliseconds for the player.
        player.seekTo(TimeKeeper.secondsToMillis(seconds))
    }

    /**
     * Stops playback without releasing the player, and records state 13 unless the video already
     * ended with state 20. onComplete runs after UI_SETTLE_DELAY; a destroyPlayer call before then
     * removes that pending callback.
     */
    override fun shutdownPlayer(onComplete: MNAction?)
    {
        Timber.d("Shutting Down Player...")

        player.stop()

        if (mVideoStatus.state != 20)
        {
            updateStatusState(13)
        }

        handler.postDelayed({ MNCallback.safeInvoke(onComplete) }, BasePlayer.UI_SETTLE_DELAY)
    }

    override fun isPipSupported(): Boolean
    {
        return true
    }
}

/*
 * Plays a live stream from the IVS player onto a SurfaceView, sizes that surface to the video's
 * aspect ratio within the screen, and shows a spinner over it plus, when a feature flag is on, a
 * fallback avatar. A player is created and loaded when the view is attached, but only if mediaUri
 * is set; it is released when the view is detached. The surface from the SurfaceHolder callbacks
 * is kept in a field and passed to whichever player exists, so attach and surface creation can
 * happen in either order. The shared listener controls the spinner, starts playback and sets the
 * volume on READY, resizes the surface when the video size changes, and retries unavailable
 * streams up to a limit before reporting the failure and calling the error handler.
 */
package com.syrino.android.features.live.views.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.ErrorType
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.extensions.isNull
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.visible
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.PreviewVideoFailedRetriesExceededBody
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.SpinnerView

import java.nio.ByteBuffer

import kotlin.jvm.JvmOverloads

import timber.log.Timber
import com.syrino.android.data.constants.AvatarSize

open class LiveVideoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attributeSet, defStyle), View.OnAttachStateChangeListener, SurfaceHolder.Callback {

  companion object {
    /**
     * Delay in milliseconds before play() is called again after an ERROR_NOT_AVAILABLE error.
     */
    const val RETRY_TIMEOUT = 3_000L
    /**
     * Compared with errorRetryCounter at the start of onError, but only while the preview-fallback
     * flag is enabled.
     */
    const val MAX_ERROR_RETRY_COUNT = 5
    const val UNMUTE_VOLUME = 1f
    const val MUTE_VOLUME = 0f
    /**
     * Substring matched against quality names on READY when shouldUseLowDefinition is set.
     */
    const val LOW_DEFINITION = "360p"
  }

  var player: Player? = null
  var mediaUri: Uri? = null

  /**
   * Width divided by height. When it is 0, updateLayout computes a width of 0, so params falls
   * back to MATCH_PARENT and no division by zero happens.
   */
  var aspectRatio = 0f
  /**
   * A value above zero fixes the surface height and stops onVideoSizeChanged from resizing the
   * surface.
   */
  var fixedHeight = 0

  private val screenWidth = Config.getScreenWidthDeprecated()
  private val screenHeight = Config.getScreenHeightDeprecated()
  private var videoWidth = 0
  private var videoHeight = 0

  /**
   * Kept so that a player created on a later attach can still receive a surface that already
   * exists.
   */
  protected var surface: Surface? = null
  private val surfaceView = SurfaceView(context).also { it.holder.addCallback(this) }

  val spinner = SpinnerView(context).also {
    it.color = SpinnerView.Color.LIGHT
    it.size = 56
    it.invisible()
  }

  val avatar = AvatarView(context).also {
    it.setSize(AvatarSize.SIZE_40)
    it.toggleActivityIndicator(false)
    it.invisible()
  }

  /**
   * Builds a new centered object on every read, using the computed video size only when both sides
   * are positive.
   */
  val params: ViewGroup.LayoutParams
    get() {
      val layoutParams = if (videoWidth > 0 && videoHeight > 0)
        FrameLayout.LayoutParams(videoWidth, videoHeight)
      else
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

      layoutParams.gravity = Gravity.CENTER
      return layoutParams
    }

  var surfaceBackgroundColor = MNColor.black.ifDarkLight(MNColor.semantic_placeholder)

  val isPortrait: Boolean
    get() = AspectRatio.isPortrait(aspectRatio)

  var isMuted: Boolean = false
  var livespaceId: Long? = null
  var fallbackAvatar: String? = null
  var onVideoErrorHandler: MNConsumer<LiveVideoView>? = null
  /**
   * Incremented on each ERROR_NOT_AVAILABLE and checked against MAX_ERROR_RETRY_COUNT.
   */
  var errorRetryCounter: Int = 0

  /**
   * Read only on READY, so it must be set before the stream becomes ready.
   */
  var shouldUseLowDefinition: Boolean = false

  init {
    // Runs with the default aspectRatio of 0, so the surface starts at MATCH_PARENT.
    updateLayout()
    addView(surfaceView, params)

    addView(spinner, FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).also { it.gravity = Gravity.CENTER })
    // The avatar is only added under this flag, and every later use of it checks the same flag.
    if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_PREVIEW_FALLBACK)) {
      addView(avatar, FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      ).also { it.gravity = Gravity.CENTER })
    }
    addOnAttachStateChangeListener(this)
  }

  override fun onViewAttachedToWindow(v: View) {
    mediaUri?.let {
      player = Player.Factory.create(context).apply {
        setAutoQualityMode(true)
        addListener(listener)
        load(it)
      }
    }

    // The surface may have been created before attach, so it is handed to the new player here.
    surface?.let { player?.setSurface(it) }
  }

  override fun onViewDetachedFromWindow(v: View) {
    // Removes the listener before release, and clears the field so later pause, play and volume
    // calls do nothing.
    player?.also {
      it.removeListener(listener)
    }
    player?.release()
    player = null
  }

  override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

  override fun surfaceCreated(holder: SurfaceHolder) {
    // Shows the spinner unless a player exists and is already playing.
    if (player.isNull() || player?.state != Player.State.PLAYING) spinner.visible()
    surfaceView.setBackgroundColor(surfaceBackgroundColor.get(this))
    surface = holder.surface
    player?.setSurface(surface)
  }

  /**
   * Clears both references so the player is no longer given a destroyed surface.
   */
  override fun surfaceDestroyed(holder: SurfaceHolder) {
    surface = null
    player?.setSurface(null)
  }

  /**
   * Fits the video inside the screen. For example, with a 1080x2340 screen, fixedHeight 0 and
   * ratio 0.5625, the width becomes 2340*0.5625=1316, which is more than 1080, so the surface
   * becomes 1080x1920. With fixedHeight 600 and ratio 1.7778, the width is 1066 and fits, so it
   * stays 1066x600.
   */
  fun updateLayout() {
    if (fixedHeight > 0) {
      videoHeight = fixedHeight
      videoWidth = (videoHeight * aspectRatio).toInt()
      if (videoWidth > screenWidth) {
        videoWidth = screenWidth
        videoHeight = (videoWidth / aspectRatio).toInt()
      }
    } else {
      videoWidth = (screenHeight * aspectRatio).toInt()
      videoHeight = screenHeight
      if (videoWidth > screenWidth) {
        videoWidth = screenWidth
        videoHeight = (videoWidth / aspectRatio).toInt()
      }
    }

    surfaceView.layoutParams = params
  }

  fun pause() {
    player?.pause()
  }

  fun play() {
    player?.play()
  }

  /**
   * Does nothing when the flag is off or fallbackAvatar is null. Otherwise it also hides the
   * spinner.
   */
  private fun showFallbackAvatarIfAvailable() {
    if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_PREVIEW_FALLBACK)) {
      fallbackAvatar?.let {
        avatar.setAvatarUrl(it)
        avatar.visible(true)
        spinner.visible(false)
      }
    }
  }

  /**
   * Default player listener
   */
  val listener = object : Player.Listener {
    override fun onCue(cue: Cue) {
    }

    override fun onDurationChanged(durationMs: Long) {
    }

    override fun onStateChanged(state: Player.State) {
      when (state) {
        Player.State.BUFFERING -> spinner.visible()
        Player.State.READY -> {
          if (shouldUseLowDefinition) {
            // The first matching quality becomes the upper limit for auto quality. If no name
            // matches, auto quality keeps no cap.
            player?.qualities?.firstOrNull { it.name.contains(LOW_DEFINITION) }?.let { quality ->
              player?.setAutoMaxQuality(quality)
            }
          }
          // Playback and volume are applied on READY; setMute also applies the volume at once to
          // an existing player.
          player?.play()
          player?.volume = iff(isMuted, MUTE_VOLUME, UNMUTE_VOLUME)
        }
        Player.State.IDLE -> spinner.visible()
        Player.State.PLAYING -> {
          spinner.invisible()
          if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_PREVIEW_FALLBACK)) {
            avatar.invisible()
          }
        }
        Player.State.ENDED -> Unit
      }
    }

    // The retry limit is checked before the error type, so once the limit is reached every error
    // goes straight to the handler.
    override fun onError(exception: PlayerException) {
      // Once the retries are used up, report the failure and hand over to the error handler
      if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_PREVIEW_FALLBACK)
          && errorRetryCounter >= MAX_ERROR_RETRY_COUNT) {
        livespaceId?.let { livestreamId ->
          LivestreamDebugLog.toLivestreamDebug(
              livestreamId,
              PreviewVideoFailedRetriesExceededBody().also {
                // The context is chosen from the runtime class of this view.
                it.playerContext = when (this@LiveVideoView) {
                  is LiveVideoAvatarView -> PreviewVideoFailedRetriesExceededBody.PlayerContext.SPACE_PREVIEW.value
                  else -> PreviewVideoFailedRetriesExceededBody.PlayerContext.GLOBAL_PREVIEW.value
                }
              })
          Log.toServer(Log.Label.LIVESTREAM_PREVIEW_RETRY_LIMIT_EXCEEDED, "Failed to load the preview for livestream: $livestreamId")
        }
        onVideoErrorHandler?.accept(this@LiveVideoView)
        return
      }

      // An unavailable stream is retried after RETRY_TIMEOUT and counted. Any other error goes to
      // the handler at once, without a retry.
      if (exception.errorType == ErrorType.ERROR_NOT_AVAILABLE) {
        showFallbackAvatarIfAvailable()
        errorRetryCounter++
        postDelayed({
                      play()
                    }, RETRY_TIMEOUT)
      } else {
        showFallbackAvatarIfAvailable()
        onVideoErrorHandler?.accept(this@LiveVideoView)
      }
    }

    override fun onRebuffering() = Unit

    override fun onVideoSizeChanged(width: Int, height: Int) {
      // Makes the placeholder background transparent once frames with a known size arrive.
      surfaceView.setBackgroundColorRes(R.color.black_alpha0)
      if (fixedHeight <= 0) {
        // For example, 1280x720 gives a ratio of 1.778. The width then becomes 2340*1.778, which
        // is more than the 1080 screen width, so the surface becomes 1080x607.
        val ratio = width.toFloat() / height
        Timber.i("Current Ratio: ${ratio}")
        videoWidth = (screenHeight * ratio).toInt()
        videoHeight = screenHeight

        if (videoWidth > screenWidth) {
          videoWidth = screenWidth
          videoHeight = (videoWidth / ratio).toInt()
        }

        Timber.i("Video Width: $videoWidth")
        Timber.i("Video Height: $videoHeight")

        surfaceView.apply {
          setLayoutParamsWidth(videoWidth)
          setLayoutParamsHeight(videoHeight)
        }
      }
    }

    override fun onSeekCompleted(position: Long) = Unit

    override fun onQualityChanged(quality: Quality) = Unit

    override fun onAnalyticsEvent(eventName: String, eventData: String) = Unit

    override fun onMetadata(type: String, data: ByteBuffer) = Unit
  }

  /**
   * Stores the flag so the next READY state applies the same volume.
   */
  fun setMute(shouldMute: Boolean) {
    isMuted = shouldMute
    player?.volume = iff(isMuted, MUTE_VOLUME, UNMUTE_VOLUME)
  }
}

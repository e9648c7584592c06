/*
 * Shows a pre-join screen where the user previews their camera, picks a camera and mirroring, and
 * then joins a live broadcast as a speaker. create packs the broadcast and the dismiss, success
 * and error callbacks into the arguments bundle, and the lazy properties read them back on first
 * use. onSetupComponents builds the title, a live camera preview fed by cameraCaptureSource, the
 * camera setup controls and a footer join button. The setup controls push their choices into the
 * capture source and into the preview's render view. onDestroy depends on onSetupComponents having
 * run, since it stops capture and releases the render view that setup created.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.frontOrAny
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.UiViewPromotionSetupBody
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

import java.io.Serializable

import kotlin.jvm.JvmStatic

@LocalContrastMode(AppContrastMode.LIGHT)
class JoinAsSpeakerFragment : FullComponentFragment(), DisableSpaceContext {

    /**
     * Each argument property is read from the bundle on first access. requireArguments throws if
     * no bundle was set, and a missing key or a wrong type fails the cast, so build the fragment
     * through create, which stores all four keys.
     */
    val liveBroadcast: LiveBroadcast by lazy {
        requireArguments().getSerializable("live_broadcast") as LiveBroadcast
    }
    val onDismiss: MNAction by lazy {
        requireArguments().getSerializable("dismiss") as MNAction
    }
    val onSuccess: MNConsumer<ChimeMeetingData> by lazy {
        @Suppress("UNCHECKED_CAST")
        requireArguments().getSerializable("success") as MNConsumer<ChimeMeetingData>
    }
    val onError: MNConsumer<CommandError> by lazy {
        @Suppress("UNCHECKED_CAST")
        requireArguments().getSerializable("error") as MNConsumer<CommandError>
    }

    /**
     * Assigned only in onSetupComponents; reading mediaSetupComponent before then throws, because
     * the lateinit is still unset.
     */
    private lateinit var mediaSetupComposite: LiveBroadcastMediaSetupComposite
    val mediaSetupComponent: LiveBroadcastMediaSetupComposite get() = mediaSetupComposite
    /**
     * Holds the preview whose render view is used by onDestroy and by the mirror handler; it is
     * set only in onSetupComponents.
     */
    lateinit var cameraPreviewComponent: ViewComponent<LiveSpeakerView>

    /**
     * Logging is off. This logger and this EGL factory are shared by the capture source's texture
     * factory and the preview's render view.
     */
    private val logger = ConsoleLogger(LogLevel.OFF)
    private val eglCoreFactory = DefaultEglCoreFactory()
    /**
     * Built when the fragment object is constructed, so it uses the application context rather
     * than a fragment context; it produces frames only after onSetupComponents calls start.
     */
    val cameraCaptureSource = DefaultCameraCaptureSource(
        MBApplication.context,
        logger,
        DefaultSurfaceTextureCaptureSourceFactory(logger, eglCoreFactory)
    )

    private val joinButtonComponent = LegacyButtonComponent(LegacyButtonModel())

    /**
     * The getter always returns false and the setter discards its value, so swiping cannot close
     * this screen.
     */
    override var canSwipeToDismiss: Boolean
        get() = false
        set(_) {}

    override fun isPopupNavigation(): Boolean = true

    override fun onDestroy() {
        // Capture is stopped and the render view detached as a sink before the view is released,
        // so no frame is delivered to a released view.
        val surfaceRenderView = cameraPreviewComponent.wrappedView.video
        cameraCaptureSource.also {
            it.stop()
            it.removeVideoSink(surfaceRenderView)
        }
        surfaceRenderView.release()
        super.onDestroy()
    }

    override fun onSetupComponents() {
        LivestreamDebugLog.toLivestreamDebug(liveBroadcast.liveSpace.id, UiViewPromotionSetupBody())
        TitleComponent(
            TitleModel().apply {
                colorStyle = TitleColorStyle.DEFAULT_LIGHT
                // Dismissing runs the caller's onDismiss and then returns true to the title's
                // handler.
                setPrimaryLeftAsDismiss { onDismiss.run(); true }
                toggleBottomDivider(false)
                setTitle(R.string.ready_to_go)
            }
        ).attachToFragment(this)

        // The camera list is read once and shared by the preview and the setup model, so both
        // choose from the same devices.
        val cameras = AppUtil.getCameraDevices()
        val cameraPreviewView = LiveSpeakerView(requireContext()).apply {
            val previewHeight = resolveDimen(R.dimen.pixel_185dp)
            // Width comes from the fixed preview height and the HD aspect ratio; toInt drops any
            // fractional pixel.
            val width = (previewHeight / AspectRatio.HD.ratio).toInt()
            val renderView = DefaultVideoRenderView(requireContext()).apply {
                this.logger = this@JoinAsSpeakerFragment.logger
                // Initialised with the same EGL factory that the capture source's texture factory
                // uses.
                init(this@JoinAsSpeakerFragment.eglCoreFactory)
            }
            cameraCaptureSource
                .also { it.addVideoSink(renderView) }
                .apply {
                    // The front camera is preferred. Mirroring is on only when the chosen device
                    // is a front camera, so a back camera gives an unmirrored preview, and a null
                    // device gives mirror false.
                    device = cameras.frontOrAny()
                    renderView.mirror = device?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
                    start()
                }
            // The preview gets the computed width and height, and the layout params then let it
            // span the parent's width and wrap its height.
            initialize(renderView, width, previewHeight)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundColor(ifDarkLight(MNColor.black, MNColor.semantic_placeholder))
        }
        cameraPreviewComponent = ViewComponent(cameraPreviewView).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withTopMarginRes(R.dimen.pixel_24dp)
        }.also { addBodyComponent(it) }

        TextComponent(
            TextModel().apply {
                setText(R.string.camera)
                setStyle(TextStyle.TEXT_STYLE_TITLE_MEDIUM, MNColor.grey_1, MNColor.textPrimaryColor)
            }
        ).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withTopMarginRes(R.dimen.pixel_32dp)
        }.also { addBodyComponent(it) }

        mediaSetupComposite = LiveBroadcastMediaSetupComposite(
            LiveBroadcastMediaSetupModel().apply {
                setThemeContext(liveBroadcast.parentSpace)
                availableCameras = cameras
                // Uses the same frontOrAny call on the same list as the capture source, so the
                // initial selection and mirror flag match what the preview shows.
                selectedCamera = cameras.frontOrAny()
                cameraMirrored = selectedCamera?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
                // Choosing a camera switches only the capture device; the render view's mirror
                // setting stays as it was.
                setOnCameraSelectedHandler { camera ->
                    cameraCaptureSource.device = camera
                }
                // Flips only the preview's render view; it reads cameraPreviewComponent, which is
                // assigned above before this model is built.
                setOnCameraMirrorChangedHandler { mirrored ->
                    cameraPreviewComponent.wrappedView.video.mirror = mirrored
                }
            }
        ).apply {
            withTopMarginRes(R.dimen.pixel_8dp)
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
        }.also { addBodyComponent(it) }

        addFooterComponent(
            DividerComponent.separator(
                R.dimen.pixel_2dp,
                ifDarkLight(MNColor.grey_7, MNColor.borderColor)
            )
        )

        with(joinButtonComponent) {
            // The button was given a model when the field was initialised, which the non-null
            // assertion relies on.
            with(model!!) {
                setThemeContext(liveBroadcast.parentSpace.theme)
                setTitle(R.string.join_speaker)
                // The join takes the chosen camera into the broadcast, hands on the meeting data and
                // closes this screen (JoinAsSpeakerConsumer); an error stops the spinner.
                setOnClickHandler(app.live.JoinAsSpeakerConsumer(this, this@JoinAsSpeakerFragment))
            }
            setStyle(ButtonStyle.LIVE_BUTTON)
            withTopMarginRes(R.dimen.pixel_26dp)
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withBottomMarginRes(R.dimen.pixel_16dp)
            addFooterComponent(this)
        }
    }

    companion object {

        /**
         * The default onSuccess and onError consumers do nothing, so callers may pass only the
         * broadcast and the dismiss action.
         */
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData> = MNConsumer { },
            onError: MNConsumer<CommandError> = MNConsumer { }
        ): JoinAsSpeakerFragment {
            val fragment = JoinAsSpeakerFragment()
            val arguments = fragment.arguments ?: Bundle()
            // Entries keep their insertion order; a value that is not Serializable makes the cast
            // below throw ClassCastException.
            val values = LinkedHashMap<String, Any>()
            values["live_broadcast"] = liveBroadcast
            values["dismiss"] = onDismiss
            values["success"] = onSuccess
            values["error"] = onError
            // Every entry is stored in the arguments bundle as a Serializable
            for ((key, value) in values) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}

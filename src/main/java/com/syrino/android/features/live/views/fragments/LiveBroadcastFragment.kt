/*
 * Hosts a live broadcast on top of a chat conversation. It picks one of four paths from the
 * broadcast's role and the live space's state: the ready-to-go setup, a speaker join, a viewer
 * fetch and join, or ending at once. Joining starts and binds the notification service, registers
 * live-space callbacks and realtime events, builds the speaker tile adapter, and then starts a
 * Chime meeting session whose observer callbacks all land back in this fragment. Demotion stops
 * the session and restarts it as a viewer only after both audio and video report stopped.
 * endBroadcast and onDestroy tear down the service, callbacks, session and camera. The header,
 * chat, composer and input row are shown or hidden by the participant-list toggle, orientation and
 * picture-in-picture state.
 */
package com.syrino.android.features.live.views.fragments

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.annotation.ColorInt
import androidx.databinding.Observable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoConfiguration
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalUpdate
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeUpdate
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.AudioDeviceCapabilities
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.AudioMode
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.AudioStreamType
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerdetector.ActiveSpeakerObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy.DefaultActiveSpeakerPolicy
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.RemoteVideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurConfiguration
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurVideoFrameProcessor
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.DeviceChangeObserver
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatus
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatusCode
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.toggle.ToggleableButtonComponent
import com.syrino.android.app.component.button.toggle.ToggleableButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.collectOnLifecycle
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.decorations.ChatDecoration
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.live.components.PermissionsRequestCompositeModel
import com.syrino.android.features.live.components.button.style.DefaultLivestreamButtonStyle
import com.syrino.android.features.live.components.button.style.DisabledLivestreamButtonStyle
import com.syrino.android.features.live.components.button.style.ExitLivestreamButtonStyle
import com.syrino.android.features.live.components.button.style.ExitSpeakingButtonStyle
import com.syrino.android.features.live.components.button.style.LeaveLivestreamButtonStyle
import com.syrino.android.features.live.components.button.style.LiveRecordingButtonStyle
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.services.LiveNotificationService
import com.syrino.android.features.live.views.adapters.LiveSpeakerAdapter
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.EmptyComponent
import com.syrino.android.ui.components.EmptyModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import timber.log.Timber
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.data.constants.ColumnWidth
import com.syrino.android.data.constants.IconSize

/**
 * The fragment registers itself as every Chime observer on the session, so a single instance
 * receives the video tile, audio/video, device, realtime and active-speaker callbacks, and removes
 * itself again in stopMeetingSession.
 */
@LocalContrastMode(AppContrastMode.DARK)
class LiveBroadcastFragment : LegacyBaseConversationDetailFragment(),
    VideoTileObserver,
    AudioVideoObserver,
    DeviceChangeObserver,
    RealtimeObserver,
    ActiveSpeakerObserver
{
    companion object
    {
        @JvmStatic
        fun create(liveBroadcast: LiveBroadcast, onDismiss: MNAction): LiveBroadcastFragment
        {
            val fragment = LiveBroadcastFragment()
            // A newly constructed fragment normally has no arguments yet, so an empty Bundle is
            // used.
            val arguments = fragment.arguments ?: Bundle()
            val args = mapOf(
                "live_broadcast" to liveBroadcast,
                "on_dismiss" to onDismiss,
            )
            for ((key, value) in args)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override val backgroundColor: Int
        @ColorInt get() = resolveColor(R.color.black_alpha0)

    // Because this is non-null, the SDK calls onActiveSpeakerScoreChanged about every 1000 ms.
    // That callback clears the speaking highlights whenever no attendee scores above zero.
    override val scoreCallbackIntervalMs: Int = 1000

    // Read on first access through requireArguments, so the fragment must be built with create, or
    // that first access throws.
    val meetingModel: LiveBroadcast by lazy {
        requireArguments().getSerializable("live_broadcast") as LiveBroadcast
    }
    private val onDismiss: MNAction by lazy {
        requireArguments().getSerializable("on_dismiss") as MNAction
    }

    // The chat of the live space: the argument's (or an empty) conversation until the live space's
    // own is fetched and set here.
    private var liveConversation: Conversation? = null
    override var conversation: Conversation
        get() = liveConversation ?: super.conversation
        set(value) { liveConversation = value }

    // The same broadcast under the names the fragment's callbacks read it by.
    val broadcast: LiveBroadcast get() = meetingModel
    @get:JvmName("liveBroadcastValue")
    val liveBroadcast: LiveBroadcast get() = meetingModel
    fun getLiveBroadcast(): LiveBroadcast = meetingModel

    // Leaving the broadcast is the dismiss action the fragment was created with.
    fun getExitAction(): MNAction = onDismiss
    val dismissAction: MNAction get() = onDismiss
    // Logging is off for every Chime object built here. The logger and the EGL core factory are
    // shared by the camera source, the blur processor, the session and the speaker adapter.
    private val consoleLogger = ConsoleLogger(LogLevel.OFF)
    private val eglCoreFactory = DefaultEglCoreFactory()
    // Built when the fragment is constructed, on the application context rather than the
    // fragment's. It stays idle until a video source is started from it, and onDestroy always
    // releases it.
    val cameraCaptureSource = DefaultCameraCaptureSource(
        MBApplication.context,
        consoleLogger,
        DefaultSurfaceTextureCaptureSourceFactory(consoleLogger, eglCoreFactory)
    )
    // Uses a blur strength of 12.5. It receives camera frames only after startLocalVideo adds it
    // as a sink of the camera, which happens only when the broadcast has background blur enabled.
    private val backgroundBlurProcessor =
        BackgroundBlurVideoFrameProcessor(
            consoleLogger,
            eglCoreFactory,
            MBApplication.context,
            BackgroundBlurConfiguration(12.5F)
        )
    // Stays null until startMeetingSession. Every use goes through a safe call, so mute, device
    // and video actions before a join do nothing.
    var meetingSession: DefaultMeetingSession? = null

    // True once the notification service was started and the live space observed
    private var attachedToRtc = false
    // Set by joinMeeting once the adapter and session are up, or through setMeetingActive. It
    // gates the participant-list toggle, shouldUpdateResume and isEventHandlingEnabled.
    private var hasJoined = false
    // Decides which dialog endBroadcast shows a speaker: false leads to the reconnect offer, true
    // to the plain "ended" notice.
    private var didSuccessStartLocalVideo = false
    // Makes endBroadcast run only once. It also tells onDestroy that the service was already
    // stopped and unbound. The retry action of the reconnect dialog clears it again.
    private var shouldDestroyService = false
    // True means the header, chat list and composer are shown. Tapping the header, the spacer or a
    // chat item flips it.
    private var shouldShowParticipantList = true

    // Demotion to viewer: the session is only restarted after both audio and video have stopped
    private var awaitDependents = false
    // Set by onAudioSessionStopped during a demotion; didScopeLeave is the matching flag from
    // onVideoSessionStopped. Whichever stop callback comes second sees the other's flag and
    // schedules restartAsViewer.
    private var showHostReconnecting = false
    private var didScopeLeave = false
    // Tracks whether unbindService is needed; it is set from the bindService result and by the
    // connection callbacks.
    private var isBindService = false
    // Remembers the badge request. The base badge is shown only while the chat is visible, and
    // toggleComposerBar reapplies it.
    private var showFloatingBadge = false
    private var unreadCountView: ViewComponent<IconWithTextView>? = null
    var speakerAdapter: LiveSpeakerAdapter? = null
    // Holds at most one small dialog. showSmallDialog dismisses the previous one, and
    // picture-in-picture dismisses it. The weak reference does not keep a closed dialog alive.
    private var currentDialog: WeakReference<SmallDialog>? = null

    // Locks out a second speaker invite flow while one is in progress
    var inviteDialogShown = false
    val speakerView: LiveSpeakerView? = null

    private val serviceConnection: ServiceConnection = object : ServiceConnection
    {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            isBindService = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            isBindService = false
        }
    }

    // Property callbacks can arrive off the main thread; the title is rebuilt and the changed
    // setting (camera, mirror, voice focus, blur) applied on the UI thread, only while the view exists.
    private val broadcastCallback = object : Observable.OnPropertyChangedCallback()
    {
        // The id of the changed property is passed to LiveBroadcastEventHandler; both steps
        // recheck the view, because the title is rebuilt first.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            AppUtil.runOnUiThread {
                if (isViewAvailable()) onSetupTitle()
                if (isViewAvailable()) app.live.LiveBroadcastEventHandler(propertyId, this@LiveBroadcastFragment, 0).invoke()
            }
        }
    }

    // Any change on the live space redraws the participant count on the UI thread. The callback is
    // added in joinMeeting and removed in onDestroy.
    private val spaceCallback = object : Observable.OnPropertyChangedCallback()
    {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            AppUtil.runOnUiThread {
                updateParticipantCount()
            }
        }
    }

    // All four failure consumers do the same two things: close the loading dialog, then end the
    // broadcast. They are separate instances that are exposed under different names further down.
    private val onFetchFailure = MNConsumer<CommandError> {
        LoadingDialog.close()
        endBroadcast()
    }

    private val onViewerJoinFailure = MNConsumer<CommandError> {
        LoadingDialog.close()
        endBroadcast()
    }

    private val onReadyToGoFailure = MNConsumer<CommandError> {
        LoadingDialog.close()
        endBroadcast()
    }

    private val onSpeakerJoinFailure = MNConsumer<CommandError> {
        LoadingDialog.close()
        endBroadcast()
    }

    // Tapping anywhere in the header toggles the participant list. The header's content is
    // replaced by each onSetupTitle call.
    private val headerContainer = HorizontalSplitContainerComponent(
        HorizontalSplitContainerModel().apply {
            setColumnWidth(ColumnWidth.CENTER_FILL)
            setOnClickHandler { toggleParticipantList() }
        }
    )

    // These are field instances, so onSetupTitle re-adds the same camera, switch and flash buttons
    // on each rebuild and their toggle state survives it. After the camera toggles, the switch and
    // flash buttons restyle, because both depend on the camera being on.
    private val cameraToggle = ToggleableButtonComponent(
        ToggleableButtonModel().apply {
            componentStyle = DefaultLivestreamButtonStyle()
            setToggleOffResId(R.drawable.camera_off_24)
            setToggleOnResId(R.drawable.camera_on_24)
            setWrapContentWidth()
            setOnToggleHandler { isOn ->
                if (isOn) startLocalVideo() else meetingSession?.audioVideo?.stopLocalVideo()
                updateCameraSwitchButtonState()
                updateFlashToggleState()
            }
        }
    ).apply {
        withHorizontalPaddingRes(R.dimen.pixel_6dp)
    }

    private val cameraSwitchButton = ButtonComponent(
        ButtonModel().apply {
            iconResId = R.drawable.repeat_24
            setWrapContentWidth()
            // Switching can land on the front camera, which counts as having no flash, so the
            // flash toggle is recomputed.
            setOnClickHandler {
                cameraCaptureSource.switchCamera()
                updateFlashToggleState()
            }
        }
    ).apply {
        withTopMarginRes(R.dimen.pixel_8dp)
        withHorizontalPaddingRes(R.dimen.pixel_6dp)
    }

    private val cameraFlashToggle = ToggleableButtonComponent(
        ToggleableButtonModel().apply {
            setToggleOffResId(R.drawable.camera_flash_off_24)
            setToggleOnResId(R.drawable.camera_flash_24)
            setToggleDisabledResId(R.drawable.camera_flash_24)
            setWrapContentWidth()
            setOnToggleHandler { isOn ->
                cameraCaptureSource.torchEnabled = isOn
            }
        }
    ).apply {
        withTopMarginRes(R.dimen.pixel_8dp)
        withHorizontalPaddingRes(R.dimen.pixel_6dp)
    }

    // Holds the chat spacer, the chat list, the speaker tile list as its background component, and
    // the permission modal, which clears all other children.
    private val backgroundContainer = ContainerComponent(
        ContainerModel().apply { setMatchParentHeight(true) }
    )

    // Sits above the chat as a tap target that toggles the list. toggleComposerBar switches it
    // between a third of the screen height and full height.
    private val chatSpacer = ContainerComponent(
        ContainerModel().apply { setOnClickHandler { toggleParticipantList() } }
    )

    // The Lazy itself is public. Reading loadingComponent builds the component for this broadcast
    // on first access.
    val loadingComponentLazy = lazy {
        LiveBroadcastLoadingComponent(meetingModel)
    }
    val loadingComponent: LiveBroadcastLoadingComponent by loadingComponentLazy

    private val liveMessageInformer = ToastComponent(ToastModel())
    private val inputContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
    private val localSpeakerCount = LegacyButtonComponent(LegacyButtonModel())
    private val speakerRecycler = RecyclerComponent(RecyclerModel())

    override fun shouldMarkMessagesRead(): Boolean = false
    override fun shouldShowTimestamps(): Boolean = false
    override fun shouldShowTypingIndicator(): Boolean = false
    override fun shouldShowElevation(): Boolean = true
    override fun shouldHeaderOverlayBody(): Boolean = true
    // The resume update in the base fragment applies only after the meeting has been joined.
    override fun shouldUpdateResume(): Boolean = hasJoined

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Chat is refreshed on every event bus emission while the lifecycle is at least CREATED.
        // Live attendee events (invites, demotions, joins, leaves) reach the collector.
        val attendeeEvents = app.live.LiveBroadcastEventCollector(this)
        collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.CREATED) {
            refreshChat()
            attendeeEvents.collect(it)
        }
    }

    override fun onSetupComponents()
    {
        // The header, the chat and the footer with the participant count, as each event bus emission redraws them.
        super.onSetupComponents()
        setBackgroundColorRes(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder))
        addBodyComponent(backgroundContainer)

        // The branches are checked in order. A creator's space that is not yet valid goes to
        // setup. Creators and speakers join as speakers after the permission check. Viewers of a
        // transmitting space fetch it and carry on through consumer 20. Any other role watching a
        // transmitting space gets the ready-to-go dialog. Everything else ends the broadcast.
        if (meetingModel.isCreator && !meetingModel.liveSpace.isValid)
        {
            // A new broadcast: the creator sets it up on the ready-to-go screen, whose button goes live.
            checkRequiredPermissions { showReadyToGoDialog() }
        }
        else if (meetingModel.isCreator || meetingModel.isSpeaker)
        {
            checkRequiredPermissions {
                // The dark loading dialog stays up until onVideoSessionStarted or one of the
                // failure paths closes it.
                LoadingDialog.showDark()
                meetingModel.joinAsSpeaker(this, { data -> joinMeeting(data, true) }, onSpeakerJoinFailure)
            }
        }
        else if (meetingModel.liveSpace.isTransmitting)
        {
            if (meetingModel.isViewer)
            {
                LoadingDialog.showDark()
                // Viewers do not need camera or microphone, so this branch skips the permission
                // check.
                LiveSpace.getOrFetch(this, meetingModel.liveSpace.id, app.live.LiveBroadcastConsumer(this, 20), onFetchFailure)
            }
            else
            {
                LoadingDialog.showDark()
                LiveSpace.getOrFetch(this, meetingModel.liveSpace.id, MNConsumer {
                    showReadyToGoDialog()
                }, onFetchFailure)
            }
        }
        else
        {
            // The reconnect dialog's retry reruns onSetupComponents, so a space that stopped
            // transmitting reaches this branch and shows the end dialog again.
            endBroadcast()
        }
    }

    override fun onSetupComposerBar()
    {
        super.onSetupComposerBar()
        val model = composer.model
        // At-mention support follows a network feature flag; attachments are always off in live
        // chat.
        model.supportAtMentions = (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.AT_MENTIONS_IN_LIVE_CHAT))
        model.setSupportAttachments(false)
        model.onInputFieldTouch = MNResult {
            // Touching the input while the chat is hidden first brings the participant list and
            // composer back.
            if (!shouldShowParticipantList) toggleParticipantList()
            false
        }
        model.setHintTextRes(R.string.add_comment)
        // The composer shows only with the list visible and outside landscape. For example, a
        // rotated phone in landscape keeps it hidden even while the list is on.
        toggleComposerBar(shouldShowParticipantList && getValidOrientation() != Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onSetupConversationModel() = Unit

    override fun onSetupHeader() = Unit

    override fun onSetupTitle()
    {
        // The header is rebuilt from nothing on every call. Property changes, demotion and
        // updateSpeakerState all call this, so nothing added here may rely on earlier state.
        clearHeaderComponent()
        headerContainer.withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .withTopMarginRes(R.dimen.pixel_24dp)
        addHeaderComponent(headerContainer)
        headerContainer.renderAndPopulate()

        val rightContainer = ContainerComponent(ContainerModel())
        headerContainer.setRightComponent(rightContainer)
        rightContainer.renderAndPopulate()

        // The REC label needs both recording and transmitting. A recorded space that has stopped
        // transmitting shows no label.
        if (meetingModel.liveSpace.isRecording && meetingModel.liveSpace.isTransmitting)
        {
            val liveRecordingButtonModel = ButtonModel()
            liveRecordingButtonModel.componentStyle = LiveRecordingButtonStyle()
            liveRecordingButtonModel.iconResId = R.drawable.live_indicator_dot
            liveRecordingButtonModel.setButtonText(MNString.fromStringRes(R.string.rec))
            liveRecordingButtonModel.setWrapContentWidth()
            val recLabel = ButtonComponent(liveRecordingButtonModel)
            recLabel.withLeftMarginRes(R.dimen.pixel_20dp)
            headerContainer.setCenterComponent(recLabel)
            recLabel.renderAndPopulate()
        }

        val buttonModel = ButtonModel()

        // The exit button depends on role and state. A transmitting creator gets "end livestream".
        // A transmitting speaker gets "speaking" with a close icon. A creator or speaker before
        // transmitting gets a close icon only. Everyone else gets "leave" with a back arrow. Every
        // one of them runs onDismiss.
        if (meetingModel.isSpeaker || meetingModel.isCreator)
        {
            if (meetingModel.liveSpace.isTransmitting)
            {
                buttonModel.componentStyle = if (meetingModel.isCreator) ExitLivestreamButtonStyle() else ExitSpeakingButtonStyle()
                buttonModel.setButtonText(MNString.fromStringRes(if (meetingModel.isCreator) R.string.end_livestream else R.string.speaking))
                if (!meetingModel.isCreator) buttonModel.iconResId = R.drawable.close_24

            } else
            {
                buttonModel.componentStyle = DefaultLivestreamButtonStyle()
                buttonModel.iconResId = R.drawable.close_24
            }
        } else
        {
            buttonModel.componentStyle = LeaveLivestreamButtonStyle()
            buttonModel.setButtonText(MNString.fromStringRes(R.string.leave))
            buttonModel.iconResId = R.drawable.arrow_back_24
        }
        buttonModel.setWrapContentWidth()
        buttonModel.setOnClickHandler { onDismiss.run() }
        val endButton = ButtonComponent(buttonModel)
        // The condition reduces to creator and transmitting. Only the creator's wide "end
        // livestream" button gets 16dp; for example, a transmitting speaker gets 6dp.
        endButton.withHorizontalPaddingRes(if ((meetingModel.isSpeaker || meetingModel.isCreator) && meetingModel.liveSpace.isTransmitting && meetingModel.isCreator) R.dimen.pixel_16dp
        else R.dimen.pixel_6dp)
        headerContainer.setLeftComponent(endButton)
        endButton.renderAndPopulate()

        // The media controls appear only for a creator or speaker while the space transmits.
        // Viewers and non-live hosts have an empty right container.
        if ((meetingModel.isSpeaker || meetingModel.isCreator) && meetingModel.liveSpace.isTransmitting)
        {
            rightContainer.addChild(cameraToggle)
            cameraToggle.renderAndPopulate()

            val muteButtonModel = ToggleableButtonModel()
            muteButtonModel.componentStyle = DefaultLivestreamButtonStyle()
            // The mute toggle starts off, which matches onAudioSessionStarted muting every
            // attendee. Toggle on means a live microphone, so setAudioMuted receives the inverse.
            muteButtonModel.setToggleOn(false)
            muteButtonModel.setToggleOffResId(R.drawable.microphone_off_24)
            muteButtonModel.setToggleOnResId(R.drawable.microphone_on_24)
            muteButtonModel.setWrapContentWidth()
            muteButtonModel.setOnToggleHandler { isOn -> setAudioMuted(!isOn) }
            val audioMuteButton = ToggleableButtonComponent(muteButtonModel).withTopMarginRes(R.dimen.pixel_8dp)
                .withHorizontalPaddingRes(R.dimen.pixel_6dp)
            rightContainer.addChild(audioMuteButton)
            audioMuteButton.renderAndPopulate()

            // Both states are computed before the buttons render, so the switch and flash buttons
            // first appear already enabled or disabled.
            updateCameraSwitchButtonState()
            rightContainer.addChild(cameraSwitchButton)
            cameraSwitchButton.renderAndPopulate()

            updateFlashToggleState()
            rightContainer.addChild(cameraFlashToggle)
            cameraFlashToggle.renderAndPopulate()

            val moreButtonModel = ButtonModel()
            moreButtonModel.componentStyle = DefaultLivestreamButtonStyle()
            moreButtonModel.iconResId = R.drawable.more_24
            moreButtonModel.setWrapContentWidth()
            moreButtonModel.setOnClickHandler(app.live.LiveBroadcastConsumer(this, 12))
            val infoButton = ButtonComponent(moreButtonModel).withTopMarginRes(R.dimen.pixel_8dp)
                .withHorizontalPaddingRes(R.dimen.pixel_6dp)
            rightContainer.addChild(infoButton)
            infoButton.renderAndPopulate()
        }
    }

    override fun onSetupFooter()
    {
        val inputModel = inputContainer.model
        inputModel.setBackgroundColor(ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder))
        inputModel.setColumnWidth(ColumnWidth.CENTER_FILL)
        // The whole input row, with the count, composer and unread badge, is hidden in landscape;
        // onConfigurationChanged applies the same rule later.
        inputModel.toggleGone(getValidOrientation() == Configuration.ORIENTATION_LANDSCAPE)
        inputContainer.setVerticalAlignment(VerticalAlignmentStyle.CENTER)
        addFooterComponent(inputContainer)

        localSpeakerCount.model.iconSize = 16
        localSpeakerCount.model.iconRes = R.drawable.participants_icon_16
        // abbreviatedCount from the live space. updateParticipantCount rewrites it whenever
        // spaceCallback fires.
        localSpeakerCount.model.setTitle(meetingModel.liveSpace.abbreviatedCount)
        localSpeakerCount.model.setOnClickHandler(app.live.LiveBroadcastConsumer(this, 13))
        localSpeakerCount.setStyle(ButtonStyle.PARTICIPANT_BUTTON)
        localSpeakerCount.withLeftPaddingRes(R.dimen.pixel_8dp).withRightPaddingRes(R.dimen.pixel_8dp)
            .withLeftMarginRes(R.dimen.pixel_8dp)
        inputContainer.setLeftComponent(localSpeakerCount)

        val unreadView = ViewComponent(IconWithTextView(viewContext))
        unreadView.model.setOnClickHandler { toggleParticipantList() }
        val viewUnreadCount = unreadView.wrappedView
        // Starts with the conversation's unread count. updateUnreadCount later changes it through
        // the stored unreadCountView.
        viewUnreadCount.setCount(conversation.unreadCount)
        viewUnreadCount.setIcon(R.drawable.unread_chat_16)
        viewUnreadCount.setIconColor(MNColor.white)
        viewUnreadCount.setIconSize(IconSize.SIZE_16)
        viewUnreadCount.setTextPosition(IconWithTextView.POSITION_RIGHT)
        viewUnreadCount.setTextStyle(R.style.TextStyle3_White_Medium)

        unreadView.setHorizontalAlignment(HorizontalAlignmentStyle.RIGHT)
        unreadView.withLeftPaddingRes(R.dimen.pixel_8dp).withRightPaddingRes(R.dimen.pixel_8dp)
            .withRightMarginRes(R.dimen.pixel_8dp)
        inputContainer.setRightComponent(unreadView)
        // Kept so that updateUnreadCount can update the badge in place without rebuilding the
        // footer.
        unreadCountView = unreadView

        // The composer model is configured first, then the composer is placed in the middle column
        // between the count and the unread badge.
        onSetupComposerBar()
        inputContainer.setCenterComponent(composer)
    }

    override fun onSetupBody()
    {
        // This runs the base adapter setup, not the base body setup. The body is built entirely
        // below.
        super.onSetupAdapter()

        chatSpacer.setAsFullWidth()
        // The spacer is a third of the screen height, which pushes the chat into the lower part.
        // For example, a 2400 px screen gives an 800 px spacer.
        chatSpacer.model.setFixedHeight(Config.getScreenHeightDeprecated() / 3)
        backgroundContainer.addChild(chatSpacer)

        // stackFromEnd keeps the newest messages at the bottom of the list, next to the composer.
        layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        recycler.model.adapter = adapter
        recycler.model.backgroundResourceId = R.drawable.live_chat_brackground
        recycler.model.setMatchParentHeight()
        recycler.model.alignEmptyStateComponentToParentTop()
        recycler.model.setSwipeToRefreshEnabled(false)
        recycler.model.layoutManager = layoutManager
        recycler.model.itemDecorator = ChatDecoration(adapter, conversation)
        recycler.model.fadingEdgeStyle = 1
        recycler.model.isBottomEdgeEnabled = false
        recycler.model.fadingEdgeLength = R.dimen.pixel_60dp
        recycler.model.overScrollMode = View.OVER_SCROLL_NEVER
        recycler.model.setEnableNestedScrolling(true)
        recycler.model.emptyStateComponent = EmptyComponent(EmptyModel().apply { setOnClickHandler {} })
        recycler.model.setOnClickHandler {}
        recycler.withHorizontalPaddingRes(R.dimen.pixel_16dp)
        backgroundContainer.addChild(recycler)

        liveMessageInformer.withHorizontalPaddingRes(R.dimen.pixel_16dp).withVerticalPaddingRes(R.dimen.pixel_20dp)
            .withHorizontalMarginsRes(R.dimen.pixel_16dp).withBottomMarginRes(R.dimen.pixel_16dp)
        withInformerHorizontalAlignment(1)
        addInformerComponent(liveMessageInformer)

        // The informer stays hidden until showPoorConnectionToast shows it. Session start and
        // connection recovery hide it again.
        liveMessageInformer.model.toggleGone(true)
    }

    override fun onSetupLinkClickHandler() : MNConsumer<String>
    {
        // Every link tapped in the live chat is handed to UrlUtil.
        return MNConsumer { url -> UrlUtil.handleUrl(url) }
    }

    override fun onVideoSessionStarted(sessionStatus: MeetingSessionStatus)
    {
        // For viewers, this video start is the only non-failure path in this fragment that closes
        // the loading dialog.
        LoadingDialog.close()
        if (meetingModel.isSpeaker)
        {
            liveMessageInformer.model.gone()
            didSuccessStartLocalVideo = true
        }
    }

    override fun onVideoSessionStartedConnecting() = Unit

    override fun onVideoSessionStopped(sessionStatus: MeetingSessionStatus)
    {
        // During a demotion the stop is expected. The flag records that video has stopped; the
        // restart is scheduled only once audio has stopped too.
        if (awaitDependents)
        {
            didScopeLeave = true
            if (showHostReconnecting)
            {
                meetingSession?.audioVideo?.removeAudioVideoObserver(this)
                // The 2000 ms delay runs before the new viewer session starts. restartAsViewer
                // gives up if the fragment is destroyed by then.
                AppUtil.runAfterDelay(2000L) { restartAsViewer() }
            }
            return
        }

        // A poor network warns speakers and clears the success flag, so a later end offers
        // reconnecting. AudioCallEnded ends the broadcast. Any other status code is ignored.
        if (sessionStatus.statusCode == MeetingSessionStatusCode.NetworkBecamePoor)
        {
            if (meetingModel.isSpeaker)
            {
                showPoorConnectionToast()
            }
            didSuccessStartLocalVideo = false
        } else if (sessionStatus.statusCode == MeetingSessionStatusCode.AudioCallEnded)
        {
            didSuccessStartLocalVideo = false
            endBroadcast()
        }
    }

    override fun onCameraSendAvailabilityUpdated(available: Boolean) = Unit

    // Only speakers get the warning toast; viewers are not told about their own connection.
    override fun onConnectionBecamePoor()
    {
        if (meetingModel.isSpeaker)
        {
            showPoorConnectionToast()
        }
    }

    override fun onConnectionRecovered()
    {
        if (meetingModel.isSpeaker)
        {
            liveMessageInformer.model.gone()
        }
    }

    override fun onVideoTileAdded(tileState: VideoTileState)
    {
        // Tiles that arrive before setupSpeakerAdapter has run are dropped.
        val speakerAdapter = this.speakerAdapter ?: return
        val state =
            if (tileState.isLocalTile) {
                // The local tile is rebuilt with the external id from the meeting data, or keeps
                // its own attendee id when there is none, and stays marked local. Remote tiles
                // pass through unchanged.
                val externalUserId = meetingModel.chimeMeetingData?.externalId ?: tileState.attendeeId
                VideoTileState(
                    tileState.tileId,
                    externalUserId,
                    tileState.videoStreamContentWidth,
                    tileState.videoStreamContentHeight,
                    tileState.pauseState,
                    true
                )
            } else tileState

        speakerAdapter.addVideoTile(state)
    }

    override fun onVideoTilePaused(tileState: VideoTileState) = Unit

    override fun onAttendeesJoined(attendeeInfo: Array<AttendeeInfo>) = Unit

    override fun onVideoTileRemoved(tileState: VideoTileState)
    {
        speakerAdapter?.removeVideoTile(tileState)
    }

    override fun onHandleUserProfileClick(id: Long) = Unit

    override fun updateTitle() = Unit

    override fun onVideoTileResumed(tileState: VideoTileState) = Unit

    override fun onVideoTileSizeChanged(tileState: VideoTileState) = Unit

    // The camera starts only once audio is up, and only for speakers. Every attendee is muted on
    // each audio start, reconnects included, which matches the mute toggle starting off.
    override fun onAudioSessionStarted(reconnecting: Boolean)
    {
        if (meetingModel.isSpeaker)
        {
            startLocalVideo()
            liveMessageInformer.model.gone()
            didSuccessStartLocalVideo = true
        }
        setAudioMuted(true)
    }

    override fun onAudioSessionStartedConnecting(reconnecting: Boolean) = Unit

    override fun onAudioSessionStopped(sessionStatus: MeetingSessionStatus)
    {
        // The demotion counterpart of onVideoSessionStopped: it marks audio as stopped and
        // restarts only if video has already stopped.
        if (awaitDependents)
        {
            showHostReconnecting = true
            if (didScopeLeave)
            {
                meetingSession?.audioVideo?.removeAudioVideoObserver(this)
                AppUtil.runAfterDelay(2000L) { restartAsViewer() }
            }
            return
        }

        if (meetingModel.isSpeaker && sessionStatus.statusCode == MeetingSessionStatusCode.NetworkBecamePoor)
        {
            didSuccessStartLocalVideo = false
        }
        // Outside a demotion, any audio stop ends the broadcast. A speaker on a poor network first
        // loses the success flag, so they are offered a reconnect.
        endBroadcast()
    }

    override fun onAudioSessionDropped() = Unit

    override fun onSignalStrengthChanged(signalUpdates: Array<SignalUpdate>) = Unit

    override fun onAttendeesLeft(attendeeInfo: Array<AttendeeInfo>) = Unit

    override fun onAudioSessionCancelledReconnect() = Unit

    override fun onAttendeesDropped(attendeeInfo: Array<AttendeeInfo>) = Unit

    override fun onVolumeChanged(volumeUpdates: Array<VolumeUpdate>) = Unit

    override fun onAttendeesMuted(attendeeInfo: Array<AttendeeInfo>)
    {
        // Each muted attendee's tile is updated by attendee id; nothing happens before the adapter
        // exists.
        val speakerAdapter = this.speakerAdapter ?: return
        attendeeInfo.forEach {
            speakerAdapter.updateMuteState(it.attendeeId, true)
        }
    }

    override fun onAttendeesUnmuted(attendeeInfo: Array<AttendeeInfo>)
    {
        val speakerAdapter = this.speakerAdapter ?: return
        attendeeInfo.forEach {
            speakerAdapter.updateMuteState(it.attendeeId, false)
        }
    }

    override fun onAudioDeviceChanged(freshAudioDeviceList: List<MediaDevice>)
    {
        // The device is chosen by priority: bluetooth, then wired headset, then USB headset, then
        // the built-in speaker, taking the last device of the first type found. For example,
        // [built-in speaker, wired headset] selects the wired headset. A list with none of these
        // types leaves the current device.
        val deviceToChoose =
            freshAudioDeviceList.lastOrNull { it.type == MediaDeviceType.AUDIO_BLUETOOTH }
                ?: freshAudioDeviceList.lastOrNull { it.type == MediaDeviceType.AUDIO_WIRED_HEADSET }
                ?: freshAudioDeviceList.lastOrNull { it.type == MediaDeviceType.AUDIO_USB_HEADSET }
                ?: freshAudioDeviceList.lastOrNull { it.type == MediaDeviceType.AUDIO_BUILTIN_SPEAKER }

        if (deviceToChoose != null) meetingSession?.audioVideo?.chooseAudioDevice(deviceToChoose)
    }

    override fun onActiveSpeakerDetected(attendeeInfo: Array<AttendeeInfo>)
    {
        // Only the first reported attendee is highlighted, on the UI thread, because the update
        // touches the adapter's views.
        val lastSpeaker: AttendeeInfo? = attendeeInfo.firstOrNull()
        lastSpeaker?.let { attendee ->
            AppUtil.runOnUiThread {
                speakerAdapter?.updateSpeakingState(attendee.attendeeId)
            }
        }
    }

    override fun onActiveSpeakerScoreChanged(scores: Map<AttendeeInfo, Double>)
    {
        // The result is true for an empty map as well, so no scores at all also clears every
        // highlight.
        val isAllZero = scores.values.none { it > 0.0 }
        if (isAllZero) AppUtil.runOnUiThread {
            speakerAdapter?.clearSpeakingStates()
        }
    }

    override fun onRemoteVideoSourceAvailable(sources: List<RemoteVideoSource>) = Unit

    override fun onRemoteVideoSourceUnavailable(sources: List<RemoteVideoSource>) = Unit

    override fun onDestroy()
    {
        // If endBroadcast already ran, the service was stopped and unbound there, so it is not
        // stopped twice.
        if (!shouldDestroyService)
        {
            activity?.also {
                if (isBindService)
                {
                    it.unbindService(serviceConnection)
                }
                it.stopService(Intent(it, LiveNotificationService::class.java))
            }
        }

        // Speakers undo everything that the speaker join set up. Viewers do the same only if
        // joinMeeting ran; attachedToRtc is never set otherwise.
        if (meetingModel.isSpeaker)
        {
            val broadcast = meetingModel
            broadcast.removeOnPropertyChangedCallback(broadcastCallback)
            val liveSpace = broadcast.liveSpace
            liveSpace.removeOnPropertyChangedCallback(spaceCallback)
            liveSpace.unregisterRealtimeEvent(liveSpace.promotionAttendeeEvent)
            liveSpace.unregisterRealtimeEvent(liveSpace.generalAttendeeEvent)

            // Leaving first, then stopping the session with isLeaving false, which also drops the
            // audio/video observer, and then stopping the camera before its preview sink is
            // removed and released.
            broadcast.leaveAsSpeaker()
            stopMeetingSession(false)
            cameraCaptureSource.stop()

            // Release the local preview's render view
            speakerAdapter?.localSpeakerView?.video?.let { video ->
                cameraCaptureSource.removeVideoSink(video)
                video.release()
            }
        }
        else if (attachedToRtc)
        {
            val broadcast = meetingModel
            val liveSpace = broadcast.liveSpace
            liveSpace.removeOnPropertyChangedCallback(spaceCallback)
            liveSpace.unregisterRealtimeEvent(liveSpace.promotionAttendeeEvent)
            liveSpace.unregisterRealtimeEvent(liveSpace.generalAttendeeEvent)
            broadcast.leaveAsViewer()
            stopMeetingSession(false)
        }
        // The camera and blur processor are released on every destroy, whether or not a meeting
        // ever started.
        cameraCaptureSource.release()
        backgroundBlurProcessor.release()
        super.onDestroy()
    }

    override fun onItemChatClickHandler()
    {
        toggleParticipantList()
    }

    override fun onMessageSent()
    {
        // Sending a message while the chat is hidden shows the list again before the base handling
        // runs.
        if (!shouldShowParticipantList)
        {
            toggleParticipantList()
        }

        super.onMessageSent()
    }

    override fun onMessage(messagePayload: ChatMessagePayload)
    {
        super.onMessage(messagePayload)
        // The unread badge follows each incoming message; it stays hidden while the chat is
        // visible.
        updateUnreadCount(conversation.unreadCount)
    }

    override fun onConfigurationChanged(newConfig: Configuration)
    {
        super.onConfigurationChanged(newConfig)

        // The tiles, the input row and the composer all follow the new orientation rather than the
        // activity's current one.
        speakerAdapter?.toggleOrientation(newConfig.orientation)
        inputContainer.model.toggleGone(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)

        toggleComposerBar(shouldShowParticipantList && newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun setShouldShowFloatingBadge(show: Boolean)
    {
        // The request is stored, but the base badge shows only while the participant list is
        // visible.
        showFloatingBadge = show
        super.setShouldShowFloatingBadge(show && shouldShowParticipantList)
    }

    fun onPipModeChanged(isInPictureInPictureMode: Boolean)
    {
        // Entering picture-in-picture closes the full-screen dialogs and the current small dialog,
        // because they cannot be used in the small window.
        if (isInPictureInPictureMode)
        {
            FullScreenContainerDialog.dismissIfShowing()
            currentDialog?.get()?.dismiss()
        }
        toggleComposerBar(!isInPictureInPictureMode && shouldShowParticipantList && getValidOrientation() != Configuration.ORIENTATION_LANDSCAPE)

        headerContainer.model.toggleVisible(!isInPictureInPictureMode && shouldShowParticipantList)

        speakerAdapter?.togglePipMode(isInPictureInPictureMode)

        // In picture-in-picture the tiles lose their 2dp margins so the video fills the window;
        // markDirty redraws them.
        speakerRecycler.withMarginsRes(if (isInPictureInPictureMode) R.dimen.pixel_0dp else R.dimen.pixel_2dp).model.markDirty()

        inputContainer.model.toggleVisible(!isInPictureInPictureMode && getValidOrientation() != Configuration.ORIENTATION_LANDSCAPE)
    }

    fun demoteSelfFromSpeaker()
    {
        // Demotion releases the speaker's portrait lock before anything else.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // This must be set before the session stops, so the stop callbacks take the demotion path
        // instead of ending the broadcast. stopMeetingSession(true) keeps the audio/video observer
        // so that those callbacks still arrive.
        awaitDependents = true
        stopMeetingSession(true)
        speakerAdapter?.removeSpeakerTile(meetingModel.attendeeId)
        meetingModel.removeOnPropertyChangedCallback(broadcastCallback)
        // The viewer join ignores its result. The new session starts later in restartAsViewer,
        // from whatever chimeMeetingData holds then.
        meetingModel.joinAsViewer(this, RxUtil.getEmptyConsumer(), onViewerJoinFailure)
        onSetupTitle()
    }

    private fun restartAsViewer()
    {
        // A delayed restart that arrives after the fragment has been destroyed does nothing.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        awaitDependents = false
        showHostReconnecting = false
        didScopeLeave = false
        // startMeetingSession picks the audio setup from meetingModel.isSpeaker, so the restart
        // gets the output-only viewer configuration if the role has changed by then.
        meetingModel.chimeMeetingData?.let { startMeetingSession(it) }
    }

    fun isInPictureInPictureMode(): Boolean
    {
        return activity?.isInPictureInPictureMode == true
    }

    fun lockPortraitMode()
    {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun unlockOrientation()
    {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    fun requestSpeakerPermissions(onGranted: MNAction, onDenied: MNAction)
    {
        // Both camera and microphone must be granted; otherwise onDenied runs.
        DevicePermissionHandler.handlePermission(
            false,
            { granted -> if (granted) onGranted.run() else onDenied.run() },
            DevicePermissionHandler.Permission.CAMERA,
            DevicePermissionHandler.Permission.RECORD_AUDIO
        )
    }

    fun showJoinAsSpeakerDialog()
    {
        // Closing it declines the invite; joining starts the meeting as a speaker with the new data.
        JoinAsSpeakerFragment.create(
            meetingModel,
            app.live.LiveBroadcastActionRunner(this, 1),
            { data -> app.callbacks6.SwitchDispatchAction(this, data, 25).run() },
            { showPermissionsDeniedDialog() }
        ).show()
    }

    fun showPermissionsDeniedDialog()
    {
        showSmallDialog { app.live.PermissionDeniedDialog(this) }
    }

    fun showSpeakerDemotedDialog(name: String)
    {
        showSmallDialog { app.live.SpeakerDemotedDialog(name)(this) }
        // The demotion dialog also closes an open join-as-speaker screen.
        FullScreenContainerDialog.dismissIfShowing(JoinAsSpeakerFragment::class.java)
    }

    fun showSpeakerInviteReceivedDialog(name: String)
    {
        // The lock is set after showSmallDialog, because showSmallDialog itself clears it. Any
        // later small dialog therefore releases the lock.
        if (inviteDialogShown)
        {
            Timber.w("Invite Flow Lockout: Preventing subsequent invite flow from starting.")
        }
        else
        {
            showSmallDialog { app.live.SpeakerInviteReceivedDialog(this@LiveBroadcastFragment, name)(this) }
            inviteDialogShown = true
        }
    }

    fun showSpeakerInviteRemovedDialog(name: String)
    {
        showSmallDialog { app.live.SpeakerInviteRemovedDialog(name)(this) }
        // A withdrawn invite closes the join-as-speaker screen if it is showing.
        FullScreenContainerDialog.dismissIfShowing(JoinAsSpeakerFragment::class.java)
    }

    private fun showPoorConnectionToast()
    {
        val model = liveMessageInformer.model
        model.setText(MNString.fromStringRes(R.string.speaker_lost_connection))
        // Uses the "warning" toast colours; the informer stays until a recovery or session start
        // hides it.
        model.setTextColor(ToastStyle.getTextColor("warning"))
        model.setBackgroundColor(ToastStyle.getBackgroundColor("warning"))
        model.markDirty()
        model.show()
    }

    private fun startMeetingSession(data: ChimeMeetingData)
    {
        val configuration = MeetingSessionConfiguration(
            data.meetingResponse,
            data.attendeeResponse
        )

        // A new session is built for each join and restart, on the fragment's context and the
        // shared EGL core factory.
        val session = DefaultMeetingSession(
            configuration,
            consoleLogger,
            requireContext(),
            eglCoreFactory
        )
        // The adapter gets the session before the observers are added and start is called, so
        // tiles reported right after start can bind to it.
        speakerAdapter?.updateMeetingSession(session)
        session.audioVideo.apply {
            addVideoTileObserver(this@LiveBroadcastFragment)
            addAudioVideoObserver(this@LiveBroadcastFragment)
            addDeviceChangeObserver(this@LiveBroadcastFragment)
            addRealtimeObserver(this@LiveBroadcastFragment)

            addActiveSpeakerObserver(
                DefaultActiveSpeakerPolicy(0.4),
                this@LiveBroadcastFragment
            )

            // Speakers send and receive stereo 48 kHz audio. Viewers only play output, so they
            // need no microphone. Both use the music stream type.
            val audioVideoConfig = if (meetingModel.isSpeaker)
                AudioVideoConfiguration(
                    audioMode = AudioMode.Stereo48K,
                    audioDeviceCapabilities = AudioDeviceCapabilities.InputAndOutput,
                    audioStreamType = AudioStreamType.Music
                )
            else
                AudioVideoConfiguration(
                    audioDeviceCapabilities = AudioDeviceCapabilities.OutputOnly,
                    audioStreamType = AudioStreamType.Music
                )

            start(audioVideoConfig)
            startRemoteVideo()
        }
        // The field is assigned only after start returns; if start throws, the old value stays and
        // joinMeeting's failure path ends the broadcast.
        meetingSession = session
    }

    fun startLocalVideo()
    {
        // Without a session this does nothing. With blur on, the camera feeds the processor and
        // the processor is sent; otherwise the camera is sent directly.
        meetingSession?.audioVideo?.let { audioVideo ->
            val videoSource: VideoSource = if (meetingModel.isBackgroundBlurEnabled)
            {
                cameraCaptureSource.addVideoSink(backgroundBlurProcessor)
                backgroundBlurProcessor
            }
            else
            {
                cameraCaptureSource
            }
            audioVideo.startLocalVideo(videoSource)
        }
    }

    private fun stopMeetingSession(isLeaving: Boolean)
    {
        meetingSession?.audioVideo?.apply {
            // Tiles are reset before remote and local video stop. The observers come off after
            // stop.
            speakerAdapter?.resetAllVideoTiles()
            stopRemoteVideo()
            stopLocalVideo()
            stop()
            removeActiveSpeakerObserver(this@LiveBroadcastFragment)
            removeRealtimeObserver(this@LiveBroadcastFragment)
            removeDeviceChangeObserver(this@LiveBroadcastFragment)
            // isLeaving true keeps the audio/video observer, so the demotion path still receives
            // both stop callbacks and can restart.
            if (!isLeaving) removeAudioVideoObserver(this@LiveBroadcastFragment)
            removeVideoTileObserver(this@LiveBroadcastFragment)
        }
    }

    private fun endBroadcast()
    {
        // A second failure or stop during the end dialog does nothing, until a retry clears the
        // flag.
        if (shouldDestroyService) return

        shouldDestroyService = true

        activity?.also {
            if (isBindService)
            {
                it.unbindService(serviceConnection)
                isBindService = false
            }
            it.stopService(Intent(it, LiveNotificationService::class.java))
        }
        FullScreenContainerDialog.dismissIfShowing()

        // A speaker whose video never started gets a retry that clears the guard and reruns the
        // whole setup; dismissing runs onDismiss. Everyone else gets the "livestream ended"
        // notice, which dismisses on close.
        if (!didSuccessStartLocalVideo && meetingModel.isSpeaker)
        {
            DialogUtil.showFailedReconnectLivestream(
                {
                    shouldDestroyService = false
                    onSetupComponents()
                },
                { onDismiss.run() }
            )
        }
        else
        {
            DialogUtil.showInfo(R.string.livestream_ended, onDismissed = { onDismiss.run() })
        }

        // The screen is emptied under the dialog, but only while the view exists.
        if (isViewAvailable())
        {
            clearCustomBackground()
            setBackgroundColorRes(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder))
            clearHeaderComponent()
            clearBodyComponents()
            clearFooterComponents()
        }
    }

    private fun checkRequiredPermissions(success: MNAction)
    {
        val permissionList = arrayOf(
            DevicePermissionHandler.Permission.CAMERA,
            DevicePermissionHandler.Permission.RECORD_AUDIO
        )
        // With both permissions already granted, success runs at once. Otherwise the request modal
        // replaces every child of the background container.
        if (!DevicePermissionHandler.hasPermissions(*permissionList))
        {
            // The linked map keeps camera before microphone in the modal. Granting runs success;
            // dismissing runs onDismiss.
            val permissionDetails = linkedMapOf(
                DevicePermissionHandler.Permission.CAMERA to Pair(
                    R.string.permission_camera_title,
                    R.string.permission_camera_description
                ),
                DevicePermissionHandler.Permission.RECORD_AUDIO to Pair(
                    R.string.permission_rec_audio_title,
                    R.string.permission_rec_audio_description
                ),
            )

            val modal = PermissionsRequestComposite(
                PermissionsRequestCompositeModel().apply {
                    setPermissionList(permissionDetails)
                    setOnDismiss(onDismiss)
                    setOnPermissionsGranted { success.run() }
                }
            )
            backgroundContainer.clearChildren()
            backgroundContainer.addChild(modal)
        }
        else
        {
            success.run()
        }
    }

    private fun updateCameraSwitchButtonState()
    {
        // Reads the camera toggle's state; the switch button is usable only while the camera
        // sends.
        val isCameraOn = (cameraToggle.model as ToggleableButtonModel).isToggleOn
        cameraSwitchButton.model.apply {
            componentStyle = if (isCameraOn) DefaultLivestreamButtonStyle()
            else DisabledLivestreamButtonStyle()
            markEnabled(isCameraOn)
            markDirty()
        }
    }

    private fun updateFlashToggleState()
    {
        val isCameraOn = (cameraToggle.model as ToggleableButtonModel).isToggleOn
        // The flash is usable only with the camera on, a device that has a flash, and a current
        // camera that is not the front one. For example, after switching to the front camera the
        // toggle is disabled.
        val hasFlash = isCameraOn && AppUtil.hasFlashCameraAvailable() &&
                cameraCaptureSource.device?.type != MediaDeviceType.VIDEO_FRONT_CAMERA

        (cameraFlashToggle.model as ToggleableButtonModel).apply {
            componentStyle = if (hasFlash) DefaultLivestreamButtonStyle()
            else DisabledLivestreamButtonStyle()
            // Shows the torch's real state even while disabled.
            setToggleOn(cameraCaptureSource.torchEnabled)
            markEnabled(hasFlash)
            markDirty()
        }
    }

    private fun updateParticipantCount()
    {
        localSpeakerCount.model.setTitle(meetingModel.liveSpace.abbreviatedCount)
        localSpeakerCount.model.markDirty()
    }

    private fun updateUnreadCount(count: Int)
    {
        unreadCountView?.let {
            it.wrappedView.setCount(count)
            it.model.markDirty()
        }
        // The badge shows only while the chat is hidden and the count is above zero. For example,
        // 3 unread with the list visible keeps it hidden.
        inputContainer.rightComponent?.model?.toggleVisible(!shouldShowParticipantList && count > 0)
    }

    private fun setAudioMuted(isMuted: Boolean)
    {
        meetingSession?.audioVideo?.apply {
            if (isMuted) realtimeLocalMute()
            else realtimeLocalUnmute()
            // Voice focus follows the broadcast setting but is always turned off while muted.
            realtimeSetVoiceFocusEnabled(
                meetingModel.isVoiceFocusEnabled
                        && !isMuted
            )
        }
    }

    private fun toggleParticipantList()
    {
        // Before joining, taps on the header, spacer or chat do nothing.
        if (hasJoined)
        {
            shouldShowParticipantList = !shouldShowParticipantList
            // In landscape only the header flips; the composer stays as orientation left it.
            if (getValidOrientation() != Configuration.ORIENTATION_LANDSCAPE)
            {
                toggleComposerBar(shouldShowParticipantList)
            }
            headerContainer.model.toggleVisible(shouldShowParticipantList)
        }
    }

    private fun toggleComposerBar(isEnabled: Boolean)
    {
        recycler.model.toggleVisible(isEnabled)
        // The base badge needs both a visible chat and a stored badge request.
        super.setShouldShowFloatingBadge(isEnabled && showFloatingBadge)
        val spacerModel = chatSpacer.model
        if (isEnabled)
        {
            spacerModel.setFixedHeight(Config.getScreenHeightDeprecated() / 3)
        }
        else
        {
            // With the chat hidden, the spacer fills the height so a tap anywhere brings the chat
            // back.
            spacerModel.setMatchParentHeight(true)
        }
        spacerModel.markDirty()
        composer.clearFocus()
        updateUnreadCount(conversation.unreadCount)
        // Showing the chat marks the conversation read, and the unread badge was already refreshed
        // above.
        if (isEnabled) conversation.markRead(this)
    }

    private fun getValidOrientation(): Int
    {
        // Without an activity, portrait is assumed.
        return activity?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
    }

    private fun setupSpeakerAdapter(isSpeaker: Boolean)
    {
        // The adapter starts in the current orientation and is told whether the local user is a
        // speaker.
        speakerAdapter = LiveSpeakerAdapter.create(
            meetingModel,
            consoleLogger,
            eglCoreFactory,
            cameraCaptureSource,
            getValidOrientation(),
            isSpeaker
        )
        val model = speakerRecycler.model
        model.adapter = speakerAdapter
        // The flexbox wraps tiles into centred rows, so several speakers tile across the screen.
        val manager = FlexboxLayoutManager(requireContext())
        manager.flexWrap = FlexWrap.WRAP
        manager.flexDirection = FlexDirection.ROW
        manager.alignItems = AlignItems.CENTER
        manager.justifyContent = JustifyContent.CENTER
        model.layoutManager = manager
        model.setSwipeToRefreshEnabled(false)
        model.setEnableNestedScrolling(false)
        speakerRecycler.withMarginsRes(R.dimen.pixel_2dp)
        // Placed as the background component, so the chat and header draw over the video.
        backgroundContainer.addBackgroundComponent(speakerRecycler)
    }

    fun startMeeting(data: ChimeMeetingData, isSpeaker: Boolean) = joinMeeting(data, isSpeaker)

    // Reapplies the picture-in-picture and orientation dependent visibility of header, composer,
    // input row and speaker tiles after one of their models changed.
    fun refreshLayout() = onPipModeChanged(isInPictureInPictureMode())

    private fun joinMeeting(data: ChimeMeetingData, isSpeaker: Boolean)
    {
        // The notification service is started and bound only on the first join; a later join, such
        // as after demotion, reuses it.
        if (!attachedToRtc)
        {
            activity?.also {
                val meetingIntent = Intent(it, LiveNotificationService::class.java)
                // The service gets the title and live space id as extras.
                meetingIntent.putExtra("live_title", meetingModel.title.get(it))
                meetingIntent.putExtra("live_id", meetingModel.liveSpace.id)
                it.startService(meetingIntent)
                isBindService = it.bindService(
                    Intent(it, LiveNotificationService::class.java),
                    serviceConnection,
                    Context.BIND_AUTO_CREATE
                )
            }
        }
        // Set even when there was no activity to start the service, so onDestroy still takes the
        // viewer teardown.
        attachedToRtc = true
        val liveSpace = meetingModel.liveSpace
        liveSpace.addOnPropertyChangedCallback(spaceCallback)
        liveSpace.registerRealtimeEvent(liveSpace.promotionAttendeeEvent)
        liveSpace.registerRealtimeEvent(liveSpace.generalAttendeeEvent)
        // The live space was fetched before this join, and its event went out before the events
        // were registered: it is fetched again (12), and its count redrawn (13), to hold this attendee.
        app.live.LiveBroadcastActionRunner(this, 12).run()

        // Adapter, session and joined flag are set in this order; hasJoined turns true only after
        // the session start returns.
        val onReady = {
            setupSpeakerAdapter(isSpeaker)
            startMeetingSession(data)
            hasJoined = true
        }
        val onFailure = { _: Throwable ->
            LoadingDialog.close()
            endBroadcast()
        }
        // lifecycleScope runs this on the main thread and cancels it with the fragment's
        // lifecycle. Any exception from the adapter or session closes the loading dialog and ends
        // the broadcast.
        lifecycleScope.launch {
            runCatching { onReady() }.onFailure { onFailure(it) }
        }
    }

    private fun refreshChat()
    {
        // Runs only with a view. It reruns the base setup, then redraws the chat list and the
        // count.
        if (isViewAvailable())
        {
            super.onSetupComponents()
            recycler.model.markDirty()
            updateParticipantCount()
        }
    }

    // "Go live now" creates the live space and joins it as its speaker; the meeting then starts with
    // the chosen camera (LiveBroadcastConsumer 15 and 22), or the failure shows (3).
    private fun showReadyToGoDialog()
    {
        ReadyToGoDialog.create(
            meetingModel,
            onDismiss,
            {
                // Each of the two consumers receives the same meeting data, in this order.
                app.live.LiveBroadcastConsumer<ChimeMeetingData>(this, 15).accept(it)
                app.live.LiveBroadcastConsumer<ChimeMeetingData>(this, 22).accept(it)
            },
            app.live.LiveBroadcastConsumer(this, 3)
        ).show()
    }

    private fun showSmallDialog(action: (SmallDialogBuilder.() -> Unit))
    {
        // Any previous small dialog is closed first, so only one shows at a time.
        currentDialog?.get()?.dismiss()

        // Every new small dialog clears the invite lock; showSpeakerInviteReceivedDialog sets it
        // again afterwards.
        inviteDialogShown = false
        val dialog = SmallDialog()
        currentDialog = WeakReference(dialog)
        // The builder fills the dialog through the caller's block, then shows it.
        with(SmallDialogBuilder(dialog))
        {
            action.invoke(this)
            show()
        }
    }

    // | ---------------------------------------------------------------- |
    // | State and actions the app.live callbacks reach the fragment by
    // | ---------------------------------------------------------------- |

    // A join that waits for its meeting data; cleared once the data is applied.
    var meetingJoinPending = false
    var isJoining = false
    // Set while leaving, so a second leave is ignored; a join failure clears it.
    var isLeaving = false
    var isMeetingSetUp = false
    // Set once the loading informer reports the broadcast live.
    var isLive = false
    // While the media setup shows, model changes don't reapply the broadcast layout.
    var layoutLocked = false

    // Realtime attendee events matter only once joined, and no more while leaving.
    val isEventHandlingEnabled: Boolean get() = hasJoined && !isLeaving

    // The broadcast's property callback, the blur processor fed by the camera, and the container
    // behind the chat, under the names the callbacks use.
    val propertyChangedCallback: Observable.OnPropertyChangedCallback get() = broadcastCallback
    val broadcastChangeCallback: Observable.OnPropertyChangedCallback get() = broadcastCallback
    val blurVideoSink: BackgroundBlurVideoFrameProcessor get() = backgroundBlurProcessor
    val localVideoSink: BackgroundBlurVideoFrameProcessor get() = backgroundBlurProcessor
    val childContainer: ContainerComponent get() = backgroundContainer
    // The camera toggle: blur changes apply only while it is on.
    val blurToggle: ToggleableButtonComponent get() = cameraToggle
    val leaveAction: MNAction get() = onDismiss

    // Every failure ends the broadcast after closing the loading dialog.
    val errorConsumer: MNConsumer<CommandError> get() = onFetchFailure
    val joinErrorConsumer: MNConsumer<CommandError> get() = onSpeakerJoinFailure
    val loadingErrorConsumer: MNConsumer<CommandError> get() = onViewerJoinFailure
    val setupErrorConsumer: MNConsumer<CommandError> get() = onReadyToGoFailure

    fun checkMediaPermissions(success: MNAction) = checkRequiredPermissions(success)

    // Toggle on means the microphone is live; callers pass the muted state.
    fun setMicrophoneState(isMuted: Boolean) = setAudioMuted(isMuted)

    // After the camera was turned on or off, and after it was switched.
    fun updateVideoState() = updateCameraSwitchButtonState()
    fun updateCameraState() = updateFlashToggleState()

    // Stores the new meeting data on the broadcast, then refreshes the local tile if the adapter
    // exists.
    fun updateMeetingData(data: ChimeMeetingData)
    {
        meetingModel.chimeMeetingData = data
        speakerAdapter?.updateLocalSpeakerTile(data)
    }

    // This is the same path as startMeeting: the service start on first join, event registration,
    // then a new adapter and session.
    fun updateSpeakerTiles(data: ChimeMeetingData, isSpeaker: Boolean) = joinMeeting(data, isSpeaker)

    // Live or role changes rebuild the header, whose buttons depend on both.
    fun updateSpeakerState()
    {
        if (isViewAvailable()) onSetupTitle()
    }

    // Speakers are held in portrait, as while the speaker setup is open.
    fun setSpeakerMode(isSpeaker: Boolean)
    {
        if (isSpeaker) lockPortraitMode() else unlockOrientation()
    }

    fun setMeetingActive(isActive: Boolean)
    {
        // Setting false disables the participant toggle and event handling again.
        hasJoined = isActive
    }

    // During the media setup the header and input row are hidden; leaving it reapplies the layout.
    fun setSetupMode(isSetupMode: Boolean)
    {
        layoutLocked = isSetupMode
        // Leaving setup mode reapplies the picture-in-picture and orientation rules through
        // refreshLayout.
        if (isSetupMode)
        {
            headerContainer.model.toggleVisible(false)
            inputContainer.model.toggleVisible(false)
        }
        else refreshLayout()
    }

    fun setVideoVisible(isVisible: Boolean)
    {
        // Hides or shows only the speaker tiles; the session keeps running.
        speakerRecycler.model.toggleVisible(isVisible)
    }

    fun showJoinFailure()
    {
        // Same as the failure consumers: close the loading dialog, then end the broadcast once.
        LoadingDialog.close()
        endBroadcast()
    }

    // 424: what the join depends on (a transmitting space) is gone, so the broadcast ends.
    fun handleFailedDependency() = showJoinFailure()

    // Cancel does nothing; the builder's confirm action leaves the speaker role.
    fun confirmLeave(builder: (SmallDialogBuilder) -> Any)
    {
        // The caller's block fills the builder; showSmallDialog closes any previous dialog and
        // clears the invite lock first.
        showSmallDialog { builder(this) }
    }

    fun unlockAndLeave()
    {
        // The orientation is unlocked and isLeaving set before onDismiss runs, so realtime events
        // stop counting immediately.
        unlockOrientation()
        isLeaving = true
        onDismiss.run()
    }

    // Restores the header, composer, input row and tile margins as when picture-in-picture ends.
    fun exitPictureInPicture() = onPipModeChanged(false)
}

/*
 * Holds the state of one live broadcast: its role, the live space and parent space, the title, the
 * camera choice, the audio and video preferences, and the speaker tiles. Network actions go
 * through LiveSpace and NetworkPresenter. create sets up the spaces, title and camera. start
 * creates a live space and then joins it as speaker. Every join goes through joinAsAttendee, which
 * stores the meeting data and fetches speakers only the first time. The setters for camera, voice
 * focus, blur and mirroring notify observers, using LiveBroadcastEvent ordinals as property ids.
 * Voice focus and blur are also saved to shared preferences.
 */
package com.syrino.android.features.live.models

import androidx.databinding.BaseObservable
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.extensions.frontOrAny
import com.syrino.android.features.live.constants.LiveBroadcastEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.body.LiveSpaceBody
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

class LiveBroadcast(var role: LiveBroadcastRole = LiveBroadcastRole.EMPTY) : BaseObservable(), Serializable
{
    var chimeMeetingData: ChimeMeetingData? = null
    // Starts as Network.current(); create replaces it with the space looked up by id.
    var parentSpace: OwnableSpace = Network.current()
    // EMPTY means no live space exists yet, and isCreator relies on that before start has run.
    var liveSpace: LiveSpace = LiveSpace.EMPTY
    var title: MNString = MNString.EMPTY
    var availableCameras: List<MediaDevice> = emptyList()
    var shouldRecord = true
    var shouldNotifyMembers = true
    // Filled by joinAsAttendee only while empty, and by addSpeakerTiles. clearBroadcastData does
    // not empty it, so a later join on the same instance keeps the old tiles and skips the speaker
    // fetch.
    val speakerTiles = mutableListOf<LiveSpeakerTile>()

    var selectedCamera: MediaDevice? = null
        set(camera)
        {
            field = camera
            // Only a front camera is mirrored; any other type, or null, is not. The
            // isCameraMirrored setter sends MIRROR_CHANGED only on a change, while CAMERA_CHANGED
            // fires on every assignment.
            isCameraMirrored = camera?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
            notifyPropertyChanged(LiveBroadcastEvent.CAMERA_CHANGED.ordinal)
        }

    // Read from preferences once, at construction, and true when nothing is stored yet.
    var isVoiceFocusEnabled: Boolean = SharedPrefUtil.getBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, true)
        set(value)
        {
            // The equality check skips both the preference write and the notification when the
            // value is unchanged.
            if (field != value)
            {
                field = value
                SharedPrefUtil.putBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, field)
                notifyPropertyChanged(LiveBroadcastEvent.VOICE_FOCUS_CHANGED.ordinal)
            }
        }

    // False when nothing is stored yet.
    var isBackgroundBlurEnabled: Boolean = SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, false)
        set(value)
        {
            if (field != value)
            {
                field = value
                SharedPrefUtil.putBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, field)
                notifyPropertyChanged(LiveBroadcastEvent.BACKGROUND_BLUR_CHANGED.ordinal)
            }
        }

    var isCameraMirrored = false
        set(mirror)
        {
            if (field != mirror)
            {
                field = mirror
                notifyPropertyChanged(LiveBroadcastEvent.MIRROR_CHANGED.ordinal)
            }
        }

    // -1 until joinAsAttendee has stored meeting data, so leave and decline calls made before
    // joining send -1.
    val attendeeId: Long
        get() = chimeMeetingData?.attendeeId ?: -1

    fun initializeCamera()
    {
        availableCameras = AppUtil.getCameraDevices()
        // Assigning through the setter updates mirroring and notifies CAMERA_CHANGED.
        selectedCamera = availableCameras.frontOrAny()
        isCameraMirrored = selectedCamera?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
    }

    private fun initializeBroadcastData()
    {
        // This template title lasts only until joinAsAttendee replaces it with the live space's
        // name.
        title = MNString.fromStringRes(R.string.default_broadcast_name_template)
        initializeCamera()
    }

    val isViewer get() = role == LiveBroadcastRole.VIEWER

    val isSpeaker get() = role == LiveBroadcastRole.SPEAKER

    // True while setting up, when the parent is valid and no live space exists yet. Once live, it
    // is true only for the space's creator while in the speaker role, so a creator who joined as
    // viewer gets false.
    val isCreator get() =
        (parentSpace.isValid() && liveSpace is LiveSpace.EMPTY) || (liveSpace.creatorId == User.current().id && isSpeaker)

    fun isSingleSpeaker() =
        speakerTiles.size == 1

    val hasContentTile
        get() = speakerTiles.any { it.isContent() }

    val hasLocalTile
        get() = speakerTiles.any { it.isLocalTile() }

    // Members not taken up by the used invites (9 minus the remaining ones) are viewers
    val hasViewers
        get() = liveSpace.memberCount - (9 - liveSpace.remainingInvitesCount) > 0

    val hasRemainingInvites: Boolean
        get() = liveSpace.remainingInvitesCount > 0

    // Only the live space, title and camera are reset; role, parentSpace, chimeMeetingData,
    // speakerTiles and the flags keep their values.
    fun clearBroadcastData()
    {
        liveSpace = LiveSpace.EMPTY
        title = MNString.fromStringRes(R.string.default_broadcast_name_template)
        initializeCamera()
    }

    // region NETWORK
    fun joinAsAttendee(
        handler: SubscriptionHandler,
        role: LiveBroadcastRole = LiveBroadcastRole.EMPTY,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<CommandError>)
    {
        // The role argument is passed on, not the role property; joinAsViewer and joinAsSpeaker
        // set both to the same value.
        liveSpace.joinAsAttendee(
            handler,
            role,
            { meetingData ->
                chimeMeetingData = meetingData
                title = MNString.fromString(liveSpace.name)

                // If getSpeakers fails, onError runs, but chimeMeetingData and title have already
                // been updated.
                if (speakerTiles.isEmpty())
                {
                    liveSpace.getSpeakers(
                        handler,
                        { speakers ->
                            speakerTiles.addAll(speakers.map { LiveSpeakerTile.create(it) })
                            // onSuccess runs only after the tiles are added, so callers see the
                            // full stage.
                            onSuccess.accept(meetingData)
                        },
                        onError)
                }
                else
                {
                    onSuccess.accept(meetingData)
                }
            },
            onError)
    }

    fun joinAsViewer(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<CommandError>)
    {
        // The role is set before the request, so it stays VIEWER even if joining fails.
        role = LiveBroadcastRole.VIEWER
        joinAsAttendee(handler, role, onSuccess, onError)
    }

    fun joinAsSpeaker(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<CommandError>)
    {
        // The role is set before the request, so it stays SPEAKER even if joining fails.
        role = LiveBroadcastRole.SPEAKER
        joinAsAttendee(handler, role, onSuccess, onError)
    }

    /**
     * Goes live: creates the live space under the parent space from this broadcast's settings, then
     * joins it as its speaker. [button] spins meanwhile, and stops again on failure.
     */
    fun start(
        handler: SubscriptionHandler,
        button: LegacyButtonModel,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<CommandError>)
    {
        button.markBusy(true)
        // This wrapper stops the spinner and is used for both the create step and the join step.
        // On success the button is left busy here.
        val onFailure = MNConsumer<CommandError> { error ->
            button.markBusy(false)
            onError.accept(error)
        }
        NetworkPresenter.createLiveSpace(
            handler,
            parentSpace.id,
            LiveSpaceBody.createFromBroadcast(handler.viewContext, this),
            { data ->
                liveSpace = LiveSpace.getOrCreate(data)
                joinAsSpeaker(handler, onSuccess, onFailure)
            },
            onFailure)
    }

    fun leaveAsViewer(
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { })
    {
        // Sends -1 as attendeeId if no meeting data has been stored.
        liveSpace.leaveAsAttendee(attendeeId, onSuccess, onError)
    }

    fun leaveAsSpeaker(
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { })
    {
        // A creator ends the whole live space; any other speaker only removes itself as an
        // attendee.
        if (isCreator)
        {
            liveSpace.end(onSuccess, onError)
        }
        else
        {
            liveSpace.leaveAsAttendee(attendeeId, onSuccess, onError)
        }
    }

    fun inviteAttendees(
        handler: SubscriptionHandler,
        attendees: List<LiveAttendeeAvatar>,
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { })
    {
        liveSpace.inviteLiveAttendees(handler, attendees, onSuccess, onError)
    }

    fun demoteAttendee(
        handler: SubscriptionHandler,
        attendee: LiveAttendeeAvatar,
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { })
    {
        liveSpace.demoteLiveAttendee(handler, attendee, onSuccess, onError)
    }

    fun declineInvite(
        handler: SubscriptionHandler,
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { })
    {
        // Declining is done by demoting the current user, described by this user's person,
        // attendeeId and role.
        val liveAttendeeAvatar = LiveAttendeeAvatar()
        liveAttendeeAvatar.person = User.current().toPersonThin()
        liveAttendeeAvatar.id = attendeeId
        liveAttendeeAvatar.role = role

        demoteAttendee(
            handler,
            liveAttendeeAvatar,
            onSuccess,
            onError)
    }
    //endregion

    fun toggleMirror(flip: Boolean)
    {
        // Goes through the setter, so observers are notified only when the value changes.
        isCameraMirrored = flip
    }

    companion object
    {
        // region CONSTRUCTION
        fun create(liveSpaceId: Long, parentSpaceId: Long, role: LiveBroadcastRole): LiveBroadcast
        {
            // The role is fixed at construction; the two ids are then resolved to space objects
            // before the title and camera are set.
            val broadcast = LiveBroadcast(role)

            broadcast.apply {
                liveSpace = LiveSpace.get(liveSpaceId)
                parentSpace = OwnableSpace.get(parentSpaceId)
                initializeBroadcastData()
            }

            return broadcast
        }

        // Unlike create, this sets up no title, spaces or cameras.
        fun empty(): LiveBroadcast =
            LiveBroadcast(LiveBroadcastRole.EMPTY)

        /** Puts the fetched [speakers] on [broadcast]'s stage, then hands on the meeting data. */
        @JvmStatic
        fun addSpeakerTiles(broadcast: LiveBroadcast, onSuccess: MNConsumer<Any?>, meetingData: ChimeMeetingData, speakers: List<LiveAttendeeData>)
        {
            // Builds tiles the same way as joinAsAttendee and appends them without clearing
            // existing ones.
            broadcast.speakerTiles.addAll(speakers.map { LiveSpeakerTile.create(it) })
            onSuccess.accept(meetingData)
        }
        // endregion
    }

}

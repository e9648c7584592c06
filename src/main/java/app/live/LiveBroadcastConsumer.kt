/*
 * Handles the live broadcast screen's callbacks in one Serializable class, picking the handler by
 * the integer kind fixed at construction. acceptThrows casts the incoming value to the type that
 * kind expects and acts on the fragment: it shows dialogs for errors, controls the camera, torch
 * and microphone, refreshes the layout, and drives joining and starting the meeting. Kinds 20 and
 * 21 create new consumers (27/28 and 24/25) as join callbacks, so the join flow runs back through
 * this class. A value whose type does not match its kind throws ClassCastException at the cast.
 */
package app.live

import android.content.pm.ActivityInfo
import android.hardware.camera2.CameraAccessException
import app.callbacks6.SwitchDispatchAction
import app.components.bindings.CaseDispatchLambda
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastSettingsFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.EmptyModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * T is not constrained; each branch casts t to the type its kind expects, so the creator must pair
 * each kind with the matching callback.
 */
class LiveBroadcastConsumer<T>(
    val fragment: LiveBroadcastFragment,
    val kind: Int,
) : MNConsumer<T>,
    Serializable {
    /**
     * The annotation puts CameraAccessException into the Java signature of acceptThrows, so Java
     * callers must handle it.
     */
    @Throws(CameraAccessException::class)
    override fun acceptThrows(t: T) {
        val fragment = fragment
        when (kind) {
            0 -> {
                val url = t as String
                with(LiveBroadcastFragment) {
                    // Only a speaker following a link that is not a deep link is asked to confirm
                    // leaving; the confirm action is SwitchDispatchAction kind 23, carrying the
                    // URL. Everyone else has the URL handled right away.
                    if (fragment.getLiveBroadcast().isSpeaker && !UrlUtil.isDeepLink(url)) {
                        DialogUtil.showLeaveLivestreamConfirm(
                            SwitchDispatchAction(fragment, url, 23)
                        )
                    } else {
                        UrlUtil.handleUrl(url)
                    }
                }
            }

            1 -> {
                val error = t as CommandError
                with(LiveBroadcastFragment) {
                    // The error dialog is shown first and the loading dialog is closed after it,
                    // and its dismissal runs action runner kind 6.
                    DialogUtil.showError(error, LiveBroadcastActionRunner(fragment, 6))
                    LoadingDialog.close()
                }
            }

            2 -> {
                val error = t as CommandError
                with(LiveBroadcastFragment) {
                    // also returns the message, so the elvis branch runs only for a null message;
                    // a message becomes the info dialog title (dismiss runs kind 7), and no
                    // message falls back to a generic error (dismiss runs kind 8).
                    error.message?.also {
                        DialogUtil.showInfo(
                            title = MNString.fromString(it),
                            onDismissed = LiveBroadcastActionRunner(fragment, 7)
                        )
                    } ?: DialogUtil.showError(onDismissed = LiveBroadcastActionRunner(fragment, 8))
                }
            }

            3 -> {
                val error = t as CommandError
                with(LiveBroadcastFragment) {
                    // Status 500 offers the unable-to-start dialog with runners 9 and 10. Status
                    // 402 shows the boost-limit dialog, whose pre-upgrade step is
                    // LiveBroadcastResult kind 1, which exits and returns true. Any other status
                    // goes to the shared errorConsumer.
                    when {
                        error.isStatus(500) -> DialogUtil.showUnableStartLivestream(
                            LiveBroadcastActionRunner(fragment, 9),
                            LiveBroadcastActionRunner(fragment, 10),
                        )

                        error.isStatus(402) -> {
                            DialogUtil.showBoostReachedLimitToHost(
                                error = error,
                                onDismiss = LiveBroadcastActionRunner(fragment, 11),
                                onPreUpgradeNavigation = LiveBroadcastResult(fragment, 1)
                            )
                        }

                        else -> fragment.errorConsumer.accept(error)
                    }
                }
            }

            4 -> {
                val error = t as CommandError
                with(LiveBroadcastFragment) {
                    when {
                        // Status 424 is handled by the fragment itself, and 422 shows the
                        // member-join limit dialog, which leaves the screen when dismissed. Other
                        // errors reach errorConsumer.
                        error.isStatus(424) -> fragment.handleFailedDependency()

                        error.isStatus(422) -> DialogUtil.showBoostReachedLimitForMemberJoin(
                            error = error,
                            onDismiss = fragment.getExitAction(),
                        )

                        else -> fragment.errorConsumer.accept(error)
                    }

                }
            }

            5 -> {
                // Kinds 5, 9, 14, 17 and 18 differ only in the model type they cast to; each one
                // just calls refreshLayout.
                val model = t as HorizontalSplitContainerModel
                with(LiveBroadcastFragment) {
                    fragment.refreshLayout()
                }
            }

            6 -> {
                val videoOn = t as Boolean
                with(LiveBroadcastFragment) {
                    // The off path removes the blur sink only when blur is enabled, then stops
                    // local video before stopping capture; the on path starts capture before local
                    // video. Both then refresh the video and camera state.
                    if (!videoOn) {
                        if (fragment.getLiveBroadcast().isBackgroundBlurEnabled) {
                            fragment.cameraCaptureSource.removeVideoSink(fragment.blurVideoSink)
                        }
                        fragment.meetingSession?.audioVideo?.stopLocalVideo()
                        fragment.cameraCaptureSource.stop()
                    } else {
                        fragment.cameraCaptureSource.start()
                        fragment.startLocalVideo()
                    }
                    fragment.updateVideoState()
                    fragment.updateCameraState()
                }
            }

            7 -> {
                val button = t as ButtonModel
                with(LiveBroadcastFragment) {
                    val camera = fragment.cameraCaptureSource

                    // The torch is cleared before the switch. The device in use after the switch
                    // is saved to selectedCamera, which kind 15 reads back to pick the capture
                    // device.
                    camera.torchEnabled = false
                    camera.switchCamera()
                    fragment.meetingSession?.audioVideo?.switchCamera()
                    fragment.updateCameraState()
                    fragment.getLiveBroadcast().selectedCamera = camera.device
                }
            }

            8 -> {
                val torchOn = t as Boolean
                with(LiveBroadcastFragment) {
                    fragment.cameraCaptureSource.torchEnabled = torchOn
                }
            }

            9 -> {
                val model = t as ContainerModel
                with(LiveBroadcastFragment) {
                    fragment.refreshLayout()
                }
            }

            10 -> {
                val button = t as ButtonModel
                with(LiveBroadcastFragment) {
                    // A confirmation is needed only when all three hold: speaker, not the creator,
                    // and the space is transmitting; confirming runs CaseDispatchLambda kind 12.
                    // Otherwise the exit action runs directly.
                    if (fragment.getLiveBroadcast().isSpeaker && !fragment.getLiveBroadcast()
                            .isCreator && fragment.getLiveBroadcast().liveSpace.isTransmitting
                    ) {
                        fragment.confirmLeave(
                            CaseDispatchLambda(fragment, 12)
                        )
                    } else {
                        fragment.getExitAction().run()
                    }
                }
            }

            11 -> {
                val microphoneOn = t as Boolean
                with(LiveBroadcastFragment) {
                    // The received flag is inverted, so true leads to setMicrophoneState(false);
                    // nothing happens while there is no audio-video session.
                    if (fragment.meetingSession?.audioVideo != null) fragment.setMicrophoneState(microphoneOn.not())
                }
            }

            12 -> {
                val button = t as ButtonModel
                with(LiveBroadcastFragment) {
                    LiveBroadcastSettingsFragment.create(fragment.getLiveBroadcast()).show()
                }
            }

            13 -> {
                val button = t as LegacyButtonModel
                with(LiveBroadcastFragment) {
                    LiveSpaceParticipantsFragment.create(fragment.getLiveBroadcast()).show()
                }
            }

            14 -> {
                val model = t as ViewComponentModel
                fragment.refreshLayout()
            }

            15 -> {
                val meetingData = t as ChimeMeetingData
                with(LiveBroadcastFragment) {
                    // The loading dialog stays shown from here; the property callback is
                    // registered before the camera starts on the saved device.
                    LoadingDialog.showDark()

                    fragment.getLiveBroadcast()
                        .addOnPropertyChangedCallback(fragment.propertyChangedCallback)

                    fragment.cameraCaptureSource.also {
                        it.device = fragment.getLiveBroadcast().selectedCamera
                        it.start()
                    }

                    fragment.onSetupTitle()

                    // The setup flags come last: isMeetingSetUp is set, the meeting is marked
                    // active, and only then is isJoining cleared.
                    fragment.isMeetingSetUp = true

                    fragment.setMeetingActive(true)

                    fragment.isJoining = false
                }
            }

            16 -> {
                val error = t as CommandError
                with(LiveBroadcastFragment) {
                    // On this failure, orientation is released to unspecified before the error is
                    // reported, and isJoining is cleared so another join can start.
                    fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

                    fragment.errorConsumer.accept(error)

                    fragment.isJoining = false
                }
            }

            17 -> {
                val model = t as EmptyModel
                with(LiveBroadcastFragment) {
                    fragment.refreshLayout()
                }
            }

            18 -> {
                val model = t as RecyclerModel
                with(LiveBroadcastFragment) {
                    fragment.refreshLayout()
                }
            }

            19 -> {
                val meetingData = t as ChimeMeetingData
                with(LiveBroadcastFragment) {
                    // Kinds 19 and 22 both refresh the local speaker tile and start the meeting;
                    // kind 19 passes false, and kind 22 passes true without the loading informer.
                    fragment.speakerAdapter?.updateLocalSpeakerTile(meetingData)

                    fragment.startMeeting(meetingData, false)

                    // Show the loading informer until the space starts transmitting
                    if (!fragment.getLiveBroadcast().liveSpace.isTransmitting) {
                        fragment.addInformerComponent(fragment.loadingComponent)
                        fragment.loadingComponent.renderAndPopulate()
                    }
                }
            }

            20 -> {
                val liveSpace = t as LiveSpace
                with(LiveBroadcastFragment) {
                    // The fetched space is stored on the broadcast before the viewer join; success
                    // continues at kind 27, and failure at kind 28, which falls to the else
                    // branch.
                    fragment.getLiveBroadcast().liveSpace = liveSpace

                    fragment.getLiveBroadcast().joinAsViewer(
                        handler = fragment,
                        onSuccess = LiveBroadcastConsumer(fragment, 27),
                        onError = LiveBroadcastConsumer(fragment, 28),
                    )
                }
            }

            21 -> {
                val liveSpace = t as LiveSpace
                with(LiveBroadcastFragment) {
                    fragment.getLiveBroadcast().liveSpace = liveSpace

                    // An attendee join continues at kind 24 on success and at kind 25 on failure.
                    fragment.getLiveBroadcast().joinAsAttendee(
                        handler = fragment,
                        onSuccess = LiveBroadcastConsumer(fragment, 24),
                        onError = LiveBroadcastConsumer(fragment, 25),
                    )
                }
            }

            22 -> {
                val meetingData = t as ChimeMeetingData
                with(LiveBroadcastFragment) {
                    fragment.speakerAdapter?.updateLocalSpeakerTile(meetingData)

                    fragment.startMeeting(meetingData, true)
                }
            }

            23 -> {
                val error = t as CommandError
                with(LiveBroadcastFragment) {
                    // Loading failures go to loadingErrorConsumer and then close the loading
                    // dialog.
                    fragment.loadingErrorConsumer.accept(error)

                    LoadingDialog.close()
                }
            }

            24 -> {
                val meetingData = t as ChimeMeetingData
                with(LiveBroadcastFragment) {
                    fragment.getLiveBroadcast().chimeMeetingData = meetingData

                    // isSpeaker() true gives SPEAKER, and false gives VIEWER; the isSpeaker check
                    // just below reads this role.
                    fragment.getLiveBroadcast().role = when (meetingData.isSpeaker()) {
                        true -> LiveBroadcastRole.SPEAKER
                        else -> LiveBroadcastRole.VIEWER
                    }

                    if (fragment.getLiveBroadcast().isSpeaker) {
                        // Speakers start only after the media permission check, which carries the
                        // meeting data in SwitchDispatchAction kind 25. Viewers release
                        // orientation, leave setup mode and start the meeting at once.
                        fragment.checkMediaPermissions(SwitchDispatchAction(fragment, meetingData, 25))
                    } else {
                        fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

                        fragment.setSetupMode(false)

                        fragment.startMeeting(meetingData, true)
                    }
                }
            }

            25 -> {
                val error = t as CommandError
                with(LiveBroadcastFragment) {
                    // Join errors close the loading dialog opened during setup, after being
                    // reported.
                    fragment.joinErrorConsumer.accept(error)

                    LoadingDialog.close()
                }
            }

            26 -> {
                val error = t as CommandError
                with(LiveBroadcastFragment) {
                    // Setup errors follow the same report-then-close order through
                    // setupErrorConsumer.
                    fragment.setupErrorConsumer.accept(error)

                    LoadingDialog.close()
                }
            }

            27 -> {
                val meetingData = t as ChimeMeetingData
                with(LiveBroadcastFragment) {
                    // Setup mode is turned off before the meeting starts, with true, on a viewer
                    // join.
                    fragment.setSetupMode(false)

                    fragment.startMeeting(meetingData, true)
                }
            }

            else -> {
                // Covers kind 28 and any other unmatched kind, handling a CommandError the same
                // way as kind 25.
                val error = t as CommandError
                with(LiveBroadcastFragment) {
                    fragment.joinErrorConsumer.accept(error)

                    LoadingDialog.close()
                }
            }
        }
    }
}

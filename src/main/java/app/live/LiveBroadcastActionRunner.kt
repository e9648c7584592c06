/*
 * Runs one fragment step chosen by actionId, as a serializable MNAction that callers build with a
 * fixed id and pass to asynchronous APIs as a callback. Some branches chain further runners: 12
 * refreshes the live space with runner 13 as its follow-up, and 16 asks for speaker permissions
 * with runner 17, which logs a granted event, and runner 18, which falls into the else branch and
 * logs a denial. Every branch works on the fragment and its broadcast, so the fragment reference
 * is kept for as long as the runner is held.
 */
package app.live

import android.content.pm.ActivityInfo
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.UiInteractionPromotionInviteAccepted
import com.syrino.android.features.live.logging.body.UiInteractionPromotionInviteRejected
import com.syrino.android.features.live.logging.body.UiInteractionSetupPermissionsDeniedBody
import com.syrino.android.features.live.logging.body.UiInteractionSetupPermissionsGrantedBody
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class LiveBroadcastActionRunner : MNAction, Serializable {
    /**
     * Chooses the branch in runThrows; any value outside 0..17, such as the 18 used for permission
     * denial, takes the else branch.
     */
    val actionId: Int
    val fragment: LiveBroadcastFragment

    constructor(fragment: LiveBroadcastFragment, i: Int) {
        this.actionId = i
        this.fragment = fragment
    }

    /**
     * Dispatches on actionId; ids 2, 4, 6, 7, 8 and 11 all run the same dismissal.
     */
    override fun runThrows() {
        when (this.actionId) {
            0 -> {
                val chimeMeetingData = fragment.broadcast.chimeMeetingData
                // The pending flag is cleared whether or not meeting data was present.
                if (chimeMeetingData != null) {
                    fragment.updateMeetingData(chimeMeetingData)
                }
                fragment.meetingJoinPending = false
            }
            1 -> {
                // Releases any orientation lock taken while the invite was open.
                fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                val broadcast = fragment.broadcast
                // Declining always goes with clearing inviteDialogShown, as in branch 15 and the
                // else branch.
                broadcast.declineInvite(this.fragment)
                fragment.inviteDialogShown = false
            }
            2 -> {
                fragment.dismissAction.run()
            }
            3 -> {
                // Brings the fragment back to a non-leaving state with cleared broadcast data
                // before the join failure is reported.
                fragment.isLeaving = false
                fragment.broadcast.clearBroadcastData()
                fragment.setSpeakerMode(true)
                fragment.showJoinFailure()
            }
            4 -> {
                fragment.dismissAction.run()
            }
            5 -> {
                // The change callback is registered before any join starts, so property changes
                // made during the join reach the fragment.
                fragment.onSetupTitle()
                fragment.broadcast.addOnPropertyChangedCallback(fragment.broadcastChangeCallback)
                fragment.setSpeakerMode(fragment.broadcast.isSpeaker)
                // An invalid live space skips camera setup and joining and goes straight to the
                // failure view.
                if (fragment.broadcast.liveSpace.isValid) {
                    LoadingDialog.showDark()
                    // The camera is initialized before joinAsSpeaker; the join results go to
                    // LiveBroadcastConsumer instances 22 and 23.
                    fragment.broadcast.initializeCamera()
                    fragment.broadcast.joinAsSpeaker(
                        this.fragment,
                        LiveBroadcastConsumer(fragment, 22),
                        LiveBroadcastConsumer(fragment, 23)
                    )
                } else {
                    fragment.showJoinFailure()
                }
            }
            6 -> {
                fragment.dismissAction.run()
            }
            7 -> {
                fragment.dismissAction.run()
            }
            8 -> {
                fragment.dismissAction.run()
            }
            9 -> {
                LoadingDialog.showDark()
                // The LiveBroadcastJoinConsumer with id 1 casts its value to ChimeMeetingData and
                // updates the speaker tiles, while the one with id 0 only closes the loading
                // dialog opened just above.
                LiveSpace.createAndJoin(
                    this.fragment,
                    fragment.broadcast,
                    LiveBroadcastJoinConsumer(fragment, 1),
                    LiveBroadcastJoinConsumer(fragment, 0)
                )
            }
            10 -> {
                fragment.showJoinFailure()
            }
            11 -> {
                fragment.dismissAction.run()
            }
            12 -> {
                // Runner 13 is the follow-up of the refresh; whatever reaches the third callback
                // is discarded by the empty consumer.
                fragment.broadcast.liveSpace.refresh(
                    this.fragment,
                    LiveBroadcastActionRunner(fragment, 13),
                    RxUtil.getEmptyConsumer()
                )
            }
            13 -> {
                fragment.broadcast.liveSpace.let { liveSpace ->
                    if (liveSpace.isTransmitting) {
                        // refresh the bindings while the space is transmitting
                        liveSpace.notifyPropertyChanged(2)
                    }
                }
            }
            14 -> {
                fragment.demoteSelfFromSpeaker()
            }
            15 -> {
                // Every debug log in this method is keyed by the live space id; here the rejection
                // is logged before the invite is declined.
                LivestreamDebugLog.toLivestreamDebug(
                    fragment.broadcast.liveSpace.id,
                    UiInteractionPromotionInviteRejected()
                )
                fragment.broadcast.declineInvite(this.fragment)
                fragment.inviteDialogShown = false
            }
            16 -> {
                LivestreamDebugLog.toLivestreamDebug(
                    fragment.broadcast.liveSpace.id,
                    UiInteractionPromotionInviteAccepted()
                )
                // Runner 17 continues the speaker setup when permission is granted, and runner 18
                // reaches the else branch below.
                fragment.requestSpeakerPermissions(
                    LiveBroadcastActionRunner(fragment, 17),
                    LiveBroadcastActionRunner(fragment, 18)
                )
            }
            17 -> {
                LivestreamDebugLog.toLivestreamDebug(
                    fragment.broadcast.liveSpace.id,
                    UiInteractionSetupPermissionsGrantedBody()
                )
                // Portrait is locked before the join-as-speaker dialog; branch 1 later resets
                // orientation to unspecified if the invite is declined.
                fragment.lockPortraitMode()
                fragment.showJoinAsSpeakerDialog()
            }
            else -> {
                // Reached by id 18 and any other unlisted id; it declines the invite like branch
                // 15 and also shows the permissions-denied dialog.
                LivestreamDebugLog.toLivestreamDebug(
                    fragment.broadcast.liveSpace.id,
                    UiInteractionSetupPermissionsDeniedBody()
                )
                fragment.broadcast.declineInvite(this.fragment)
                fragment.inviteDialogShown = false
                fragment.showPermissionsDeniedDialog()
            }
        }
    }
}

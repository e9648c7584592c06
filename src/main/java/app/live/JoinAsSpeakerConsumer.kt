/*
 * Drives joining a live broadcast as a speaker from JoinAsSpeakerFragment. The kind 0 instance,
 * built by the secondary constructor, starts the join and creates kind 2 and kind 1 instances as
 * its success and error callbacks. Both callbacks return the button to idle. Every kind
 * dereferences button with !!, so a null button throws.
 */
package app.live

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.JoinAsSpeakerFragment
import com.syrino.android.ui.components.LegacyButtonModel

class JoinAsSpeakerConsumer<T>(
    val fragment: JoinAsSpeakerFragment,
    val button: LegacyButtonModel?,
    val kind: Int
) : MNConsumer<T>, java.io.Serializable {

    /**
     * Takes the button first and fixes kind 0, the entry point that starts the join.
     */
    constructor(
        button: LegacyButtonModel?,
        fragment: JoinAsSpeakerFragment
    ) : this(fragment, button, 0)

    override fun acceptThrows(value: T) {
        when (kind) {
            0 -> {
                button!!.markBusy()
                // The button stays busy until one of the two callbacks marks it idle.
                fragment.liveBroadcast.joinAsSpeaker(
                    fragment,
                    JoinAsSpeakerConsumer(fragment, button, 2),
                    JoinAsSpeakerConsumer(fragment, button, 1)
                )
            }
            1 -> {
                val error = value as CommandError
                fragment.onError.accept(error)
                button!!.markIdle()
            }
            else -> {
                val response = value as ChimeMeetingData
                // Camera list, selection and mirroring are copied from the media setup model
                // before onSuccess runs, so the broadcast already carries them when the fragment's
                // handler gets the response. The model must be a LiveBroadcastMediaSetupModel, or
                // the cast throws.
                fragment.liveBroadcast.availableCameras = (fragment.mediaSetupComponent.model as LiveBroadcastMediaSetupModel).availableCameras
                fragment.liveBroadcast.selectedCamera = (fragment.mediaSetupComponent.model as LiveBroadcastMediaSetupModel).selectedCamera
                fragment.liveBroadcast.isCameraMirrored = (fragment.mediaSetupComponent.model as LiveBroadcastMediaSetupModel).isCameraMirrored
                fragment.onSuccess.accept(response)
                button!!.markIdle()
                // Leaves the screen only on success; after an error the screen stays open.
                FragmentNavigator.handleBackPressed()
            }
        }
    }
}

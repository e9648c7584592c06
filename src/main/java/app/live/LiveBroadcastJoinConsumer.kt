/*
 * Serializable callback for the result of a live broadcast join. Id 0 only closes the loading
 * dialog. Any other id pushes the received meeting data into the local and overall speaker tiles
 * and, while the space is not yet transmitting, attaches and renders the loading component.
 */
package app.live

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * callbackId 0 closes the loading dialog and ignores meetingData; any other id expects it to be
 * ChimeMeetingData and fails with a cast error otherwise.
 */
class LiveBroadcastJoinConsumer<T : Any> : MNConsumer<T>, Serializable {
    /**
     * Set at construction; branch 9 of LiveBroadcastActionRunner creates ids 0 and 1.
     */
    val callbackId: Int
    val fragment: LiveBroadcastFragment

    constructor(fragment: LiveBroadcastFragment, i: Int) {
        this.callbackId = i
        this.fragment = fragment
    }

    override fun acceptThrows(meetingData: T) {
        when (this.callbackId) {
            0 -> {
                LoadingDialog.close()
            }
            else -> {
                val chimeMeetingData = meetingData as ChimeMeetingData
                fragment.speakerAdapter?.updateLocalSpeakerTile(chimeMeetingData)
                fragment.updateSpeakerTiles(chimeMeetingData, false)
                // Once the space is transmitting, the loading component is not added again.
                if (!fragment.broadcast.liveSpace.isTransmitting) {
                    // The cast fails if loadingComponentLazy yields anything other than a
                    // LiveBroadcastLoadingComponent.
                    val liveBroadcastLoadingComponent: LiveBroadcastLoadingComponent =
                        fragment.loadingComponentLazy.value as LiveBroadcastLoadingComponent
                    fragment.addInformerComponent(
                        liveBroadcastLoadingComponent
                    )
                    // The component is added to the fragment before it is rendered and populated.
                    liveBroadcastLoadingComponent.renderAndPopulate()
                }
            }
        }
    }
}

package app.live.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.live.context.LiveBroadcastActivity
import java.io.Serializable

/**
 * Given a live stream and its parent space, start the associated broadcast activity.
 * Mode 0 starts it for the caster, mode 1 for a viewer, any other value uses the default start.
 */
class StartLiveSpaceAction(
        private val liveSpace: LiveSpace,
        private val parentSpace: OwnableSpace,
        private val mode: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        // Only 0 and 1 choose a specific role; every other mode, including negative values, falls
        // through to the default start.
        when (mode) {
            0 -> LiveBroadcastActivity.startForCaster(liveSpace, parentSpace)
            1 -> LiveBroadcastActivity.startForViewer(liveSpace, parentSpace)
            else -> LiveBroadcastActivity.start(liveSpace, parentSpace)
        }
    }
}

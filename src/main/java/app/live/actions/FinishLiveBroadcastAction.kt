/*
 * Finishes the given live broadcast activity when run, as a serializable MNAction holding that
 * activity.
 */
package app.live.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.context.LiveBroadcastActivity
import java.io.Serializable

class FinishLiveBroadcastAction(
    private val activity: LiveBroadcastActivity,
) : MNAction, Serializable {
    override fun runThrows() {
        activity.finish()
    }
}

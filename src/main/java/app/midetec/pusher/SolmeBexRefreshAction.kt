/*
 * Acts as a two-step callback chosen by param: 0 fetches collections, and any other value
 * publishes the held space as updated.
 */
package app.midetec.pusher

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexPusherEventListener
import app.pelnorel.actions.CallbackConsumer
import java.io.Serializable
import kotlinx.coroutines.launch

class SolmeBexRefreshAction(
    private val switch: SolmeBexPusherEventListener,
    private val disposable: SolmeBex,
    private val param: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (param) {
            0 -> {
                // The copy built with param 1 is the action handed to the fetch, so when it runs
                // it takes the else branch for the same space.
                switch.network.fetchSolmeBexCollections(
                    MBApplication.getMainActivity(),
                    SolmeBexRefreshAction(switch, disposable, 1),
                    CallbackConsumer(26)
                )
            }
            else -> {
                // runThrows does not suspend, so the suspending sender is started in the
                // listener's scope.
                switch.scope.launch {
                    SpaceUpdatedSender(switch, disposable)()
                }
            }
        }
    }
}

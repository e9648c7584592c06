/*
 * Consumes a value that must be a SolmeBex and picks a branch by param: 0 pushes a reduced copy to
 * the network and sends a SpaceUpdatedEvent in the listener's scope, while any other value
 * refreshes the user.
 */
package app.midetec.pusher

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexPusherEventListener
import app.pelnorel.actions.CallbackConsumer
import java.io.Serializable

class SolmeBexUpdateHandler(
    private val switch: SolmeBexPusherEventListener,
    private val param: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
        when (param) {
            0 -> {
                // An argument that is not a SolmeBex throws ClassCastException here, as in the
                // other branch.
                val solmeBex = t as SolmeBex
                switch.network.updateSolmeBex(solmeBex.toSolmeBexTiny())
                val spaceUpdatedEvent = SpaceUpdatedEvent(solmeBex)
                switch.eventBus.send(spaceUpdatedEvent, switch.scope)
            }
            else -> {
                val solmeBex = t as SolmeBex
                // Starts the chain in which SolmeBexRefreshAction with param 0 fetches collections
                // and then its param 1 copy sends the update.
                switch.user.refresh(
                    MBApplication.getMainActivity(),
                    SolmeBexRefreshAction(switch, solmeBex, 0),
                    CallbackConsumer(25)
                )
            }
        }
    }
}

/*
 * When invoked, asks the listener's network object to fetch collections, passing the listener's
 * subscription handler, a SwitchDispatchAction built from the listener and the join-event data,
 * and a CallbackConsumer.
 */
package app.midetec.pusher

import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexPusherEventListener
import app.callbacks6.SwitchDispatchAction
import app.pelnorel.actions.CallbackConsumer

class CollectionsFetchAction(
    private val switch: SolmeBexPusherEventListener,
    private val data: UserJoinedSpaceEventData
) {
    suspend operator fun invoke() {
        switch.network.fetchSolmeBexCollections(
            switch.subscriptionHandler,
            SwitchDispatchAction(switch, data, 16),
            CallbackConsumer(27)
        )
    }
}

/*
 * Continues a session setup chain once network data arrives. With kind 0, it re-fetches the user
 * for the same network using that network's stored token. It then hands the data on to
 * NetworkUserFetchConsumer and routes fetch errors through SessionFlowCallback kind 28. Any other
 * kind saves the network into AppConfig and then activates the session, passing onComplete along.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

import timber.log.Timber

/**
 * Receives fetched network data and either re-fetches the user or activates the session, depending on [kind].
 */
class NetworkFetchConsumer<T>(
    @JvmField val handler: SubscriptionHandler,
    @JvmField val networkId: Long,
    @JvmField val onComplete: MNConsumer<AppSessionResult>,
    @JvmField val kind: Int
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(value: T) {
        when (kind) {
            0 -> {
                val handler = this.handler
                val networkId = this.networkId
                val onComplete = this.onComplete
                // The cast to NetworkData ignores T, so a caller that supplies another value type
                // fails here with a ClassCastException.
                val data = value as NetworkData
                Timber.d("Network Fetch Successful. Re-fetching User...")
                // Both callbacks end at onComplete. The success consumer receives it directly,
                // while the error path wraps it after an unchecked cast to MNConsumer<Any?> and
                // back to MNConsumer<CommandError>.
                NetworkPresenter.getUserBubbleErrors(
                    handler,
                    networkId,
                    AppSession.getUserToken(networkId),
                    NetworkUserFetchConsumer(data, networkId, onComplete, 0),
                    SessionFlowCallback(28, onComplete as MNConsumer<Any?>) as MNConsumer<CommandError>
                )
            }
            else -> {
                val data = value as NetworkData
                val handler = this.handler
                val onComplete = this.onComplete
                // The network is injected before activateSession runs, so the saved configuration
                // is already in place when activation starts.
                AppConfig.injectSavedNetwork(Network.from(data))
                AppSession.activateSession(handler, this.networkId, onComplete)
            }
        }
    }
}

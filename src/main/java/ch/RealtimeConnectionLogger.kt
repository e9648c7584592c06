package ch

import com.syrino.android.app.realtime.constants.AuthorizationType
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionStateChange
import timber.log.Timber

/**
 * Connection listener of one of Realtime's two Pusher connections; it logs the connection's state
 * changes and errors under the authorization type of its connection.
 */
class RealtimeConnectionLogger(private val authorizationType: AuthorizationType) : ConnectionEventListener {

    override fun onConnectionStateChange(change: ConnectionStateChange) {
        Timber.d("$authorizationType Pusher: ${change.previousState} -> ${change.currentState}")
    }

    override fun onError(message: String?, code: String?, e: Exception?) {
        Timber.e(e, "$authorizationType Pusher error ($code): $message")
    }
}

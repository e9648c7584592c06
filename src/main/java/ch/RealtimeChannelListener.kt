package ch

import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import timber.log.Timber

/**
 * Channel listener that Realtime subscribes for a registered channel: every event received on the
 * channel is handed to onEvent (the channel's onEventReceived).
 */
class RealtimeChannelListener(private val onEvent: (PusherEvent) -> Unit) : PrivateChannelEventListener {

    override fun onEvent(event: PusherEvent) {
        onEvent.invoke(event)
    }

    override fun onSubscriptionSucceeded(channelName: String?) {
        Timber.d("Subscribed to channel $channelName")
    }

    override fun onAuthenticationFailure(message: String?, e: Exception?) {
        Timber.e(e, "Channel authentication failed: $message")
    }
}

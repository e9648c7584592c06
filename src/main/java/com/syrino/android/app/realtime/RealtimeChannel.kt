package com.syrino.android.app.realtime

import android.os.Handler
import android.os.Looper
import com.pusher.client.channel.PusherEvent
import com.syrino.android.app.realtime.constants.AuthorizationType
import com.syrino.android.app.realtime.constants.PusherSubscriptionType
import com.syrino.android.app.realtime.triggers.RealtimeTrigger
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A channel registered with Realtime and the event listeners on it. Events arrive on Pusher's
 * thread and are handed to the listeners on the main thread.
 */
class RealtimeChannel private constructor(
    val channelName: String,
    val listeningType: PusherSubscriptionType,
    val authType: AuthorizationType
)
{
    private val listeners = CopyOnWriteArrayList<RealtimeEvent>()
    private val mainHandler = Handler(Looper.getMainLooper())

    var isSubscribed = false
        private set

    /** The names of all events that the listeners want; the channel subscribes to these. */
    val events: Array<String>
        get() = listeners.flatMap { it.getEvents().asList() }.distinct().toTypedArray()

    fun hasListeners(): Boolean = listeners.isNotEmpty()

    fun registerEventListener(listener: RealtimeEvent)
    {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unregisterEventListener(listener: RealtimeEvent)
    {
        listeners.remove(listener)
    }

    fun onEventReceived(event: PusherEvent)
    {
        val eventName = event.eventName
        val json = event.data ?: return
        mainHandler.post {
            listeners.filter { eventName in it.getEvents() }.forEach {
                try
                {
                    it.parseAndProcess(eventName, json)
                }
                catch (e: Exception)
                {
                    Timber.e(e, "Failed to process realtime event $eventName on $channelName")
                }
            }
        }
    }

    fun onSubscribed()
    {
        isSubscribed = true
    }

    /**
     * Sends a client event; only private and presence channels that the server has confirmed carry
     * them (a channel is subscribed again after a reconnect).
     */
    fun triggerEvent(trigger: RealtimeTrigger)
    {
        if (!isSubscribed || listeningType == PusherSubscriptionType.PUBLIC) return
        Realtime.getPrivateChannel(this)?.takeIf { it.isSubscribed }?.trigger(trigger.eventName, trigger.data)
    }

    fun unregisterChannel(): Boolean = Realtime.unregister(channelName)

    companion object
    {
        @JvmStatic
        fun createPrivate(channelName: String, isUserChannel: Boolean): RealtimeChannel =
            RealtimeChannel(
                channelName,
                PusherSubscriptionType.PRIVATE,
                if (isUserChannel) AuthorizationType.USER else AuthorizationType.APPLICATION
            )

        @JvmStatic
        fun createPublic(channelName: String): RealtimeChannel =
            RealtimeChannel(channelName, PusherSubscriptionType.PUBLIC, AuthorizationType.APPLICATION)
    }
}

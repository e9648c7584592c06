package com.syrino.android.app.realtime

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.realtime.events.ActivityOnPostRealtimeEvent
import com.syrino.android.app.realtime.events.PostActivityEvent
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.course.realtime.TocProgressResetActivityEvent
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.quiz.realtime.QuizQuestionsUpdatedEventListener
import com.syrino.android.data.models.User
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexCollectionPusherEventListener
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import timber.log.Timber

/**
 * The realtime channels of a signed-in session: the user's private channel and the current
 * network's, with the session's listeners on them, and any listener that other code adds to a
 * private channel by name.
 */
object RealtimeSession
{
    private val sessionListeners = mutableListOf<Pair<String, RealtimeEvent>>()

    @JvmStatic
    fun registerSessionChannels()
    {
        unregisterSessionChannels()
        val bus = MBApplication.eventBus
        val scope = MBApplication.scope
        val userChannel = User.current().getChannelName()
        val networkChannel = Network.current().channelName
        if (userChannel.isNotBlank())
        {
            sessionListeners.add(userChannel to UserActivityEvent(bus, scope))
            sessionListeners.add(userChannel to TocProgressResetActivityEvent(bus, scope))
        }
        if (networkChannel.isNotBlank())
        {
            sessionListeners.add(networkChannel to NetworkPusherEventListener(bus, scope, Network.current()))
            sessionListeners.add(networkChannel to PostActivityEvent(bus, scope))
            sessionListeners.add(networkChannel to ActivityOnPostRealtimeEvent(bus, scope))
            sessionListeners.add(networkChannel to Presence)
            sessionListeners.add(networkChannel to SolmeBexPusherEventListener(bus, scope, Network.current(), SolmeBex, User.current()))
            sessionListeners.add(networkChannel to SolmeBexCollectionPusherEventListener(bus, scope, Network.current(), SolmeBex))
            sessionListeners.add(networkChannel to CoursesPusherEventListener(bus, scope, IndicatorsRepository))
            sessionListeners.add(networkChannel to QuizQuestionsUpdatedEventListener(bus, scope))
        }
        Timber.d("Registering ${sessionListeners.size} Session Listeners...")
        sessionListeners.forEach { (channelName, listener) -> registerPrivateEventListener(channelName, listener) }
    }

    @JvmStatic
    fun unregisterSessionChannels()
    {
        sessionListeners.forEach { (channelName, listener) -> unregisterPrivateEventListener(channelName, listener) }
        sessionListeners.clear()
    }

    /**
     * Adds the listener to the private channel of that name, registering the channel (user
     * authorized) when it is new. A channel already subscribed is subscribed again, so that the
     * listener's events are bound too.
     */
    @JvmStatic
    fun registerPrivateEventListener(channelName: String, listener: RealtimeEvent)
    {
        val existing = Realtime.getChannel(channelName)
        val channel = existing ?: RealtimeChannel.createPrivate(channelName, true)
        val newEvents = listener.getEvents().any { it !in channel.events }
        channel.registerEventListener(listener)
        if (existing == null)
        {
            Realtime.register(channel)
        }
        else if (newEvents && existing.isSubscribed)
        {
            Realtime.unregister(channelName)
            Realtime.register(existing)
        }
    }

    /** Removes the listener; a channel left with no listener is unregistered. */
    @JvmStatic
    fun unregisterPrivateEventListener(channelName: String, listener: RealtimeEvent)
    {
        val channel = Realtime.getChannel(channelName) ?: return
        channel.unregisterEventListener(listener)
        if (!channel.hasListeners()) Realtime.unregister(channelName)
    }
}

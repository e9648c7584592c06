package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Event as MBEvent

/** A space's events tab: its next event, and whether one is live or new. */
interface Event<T> : DataFeature<T> {
    class Id(value: Long) : Feature.Id(value)

    override val id: Id
    val hasLiveEvent: Boolean
    val hasNewEvents: Boolean
    val upcomingEvent: MBEvent

    fun markNewEvents()
    fun clearNewEvents(updateRemote: Boolean = true)
    fun checkForLiveEvents(bypassThrottle: Boolean = false, onSuccess: MNAction = MNAction {}, onError: MNConsumer<CommandError?> = MNConsumer {})

    /** No events tab: nothing live, nothing new. */
    object EMPTY : Event<Any?> {
        override val id = Id(-1L)
        override val name: MNString get() = MNString.EMPTY
        override val parentId = -1L
        override val position = -1
        override val isEnabled = false
        override val hasLiveEvent = false
        override val hasNewEvents = false
        override val upcomingEvent: MBEvent get() = MBEvent.EMPTY
        override fun markNewEvents() {}
        override fun clearNewEvents(updateRemote: Boolean) {}
        override fun checkForLiveEvents(bypassThrottle: Boolean, onSuccess: MNAction, onError: MNConsumer<CommandError?>) = onSuccess.run()
        override fun updateData(data: Any?) {}
    }
}

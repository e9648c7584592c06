package com.syrino.android.features.chat.api

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.collectOnLifecycle
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import kotlinx.coroutines.flow.filterIsInstance

/** Hands each private chat event on the app's event bus to the owner while it is in the given state. */
class TogglePrivateChatHandler {
    fun subscribeToEvent(
        owner: LifecycleOwner,
        state: Lifecycle.State = Lifecycle.State.STARTED,
        onEvent: (PrivateChatEvent) -> Unit,
    ) {
        owner.collectOnLifecycle(MBApplication.eventBus.subscribe().filterIsInstance<PrivateChatEvent>(), state) {
            onEvent(it)
        }
    }
}

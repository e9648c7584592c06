package com.syrino.android.features.chat.api

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.settings.SettingsActionConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.collectOnLifecycle
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.features.settings.components.SettingsSwitchModel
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

    /**
     * The settings switch was tapped: its new state becomes the user's private chat setting and is
     * committed; on success the change is posted as a ToggleIndividualPrivateChatControlEvent.
     */
    fun togglePrivateChat(model: SettingsSwitchModel) {
        User.current().togglePrivateChat(model.toggled, true)
        User.current().commitChanges(MBApplication.mainActivity, ProfileNavigationAction(16), SettingsActionConsumer(9))
    }
}

/*
 * Sends a ToggleIndividualPrivateChatControlEvent carrying the current user's private-chat flag on
 * the application event bus; because the function is suspend, it must be called from a coroutine.
 */
package app.settings

import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.events.ToggleIndividualPrivateChatControlEvent

suspend fun toggleIndividualPrivateChat() {
    MBApplication.eventBus.send(
        ToggleIndividualPrivateChatControlEvent(User.current().isPrivateChatEnabled())
    )
}

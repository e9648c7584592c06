/*
 * Keeps the card's chat button in step with private-chat events for the shown avatar.
 */
package app.calnorex.lambdas

import com.syrino.android.data.models.User
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.calnorex.components.AvatarDetailComponent

class PrivateChatToggleListener(val component: AvatarDetailComponent) : (PrivateChatEvent) -> Unit {
    override fun invoke(privateChatEvent: PrivateChatEvent) {
        val currentAvatar = component.model.avatar
        if (privateChatEvent is ToggleMemberPrivateChatEvent) {
            // Only a toggle event carrying this avatar's id changes the avatar's privateChat flag,
            // which is set in place on the model.
            if (privateChatEvent.userId == currentAvatar.id) {
                currentAvatar.enabledFeatures.privateChat = privateChatEvent.memberPrivateChatEnabled
            }
        }
        // Visibility is recomputed for every event, including other event kinds and other members,
        // from the avatar as it now stands.
        AvatarDetailComponent.getBinding(component).primaryButton.visible(
            User.current().isPrivateChatEnabled(currentAvatar))
    }
}

/*
 * Keeps a member card in step with private-chat events. A toggle event updates the matching user
 * and the selected avatar's user. Then the view is refreshed, which happens for every event and
 * not only toggles. With fewer than six users, the visible face's view holder is refreshed;
 * otherwise the action button of the selected avatar is updated.
 */
package com.syrino.android.features.feed.cards.prompt.pelnorel

import com.syrino.android.data.json.MemberData
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent

class PelnoRelChatListener(private val component: PelnoRelComponent) : (PrivateChatEvent) -> Unit {

    override fun invoke(event: PrivateChatEvent) {
        val users = component.model.cardModel.users
        if (users.isEmpty())
            return

        // The selected avatar's tag holds its MemberData. It is null when no avatar is selected.
        val currentSelectedUser = component.selectedAvatar?.tag as MemberData?

        if (event is ToggleMemberPrivateChatEvent) {
            users
                .firstOrNull { it.id == event.userId }
                ?.enabledFeatures
                ?.privateChat = event.memberPrivateChatEnabled

            // The tag's MemberData is updated as well, so it matches the list entry even when it
            // is a different object.
            if (currentSelectedUser != null && currentSelectedUser.id == event.userId) {
                currentSelectedUser.enabledFeatures.privateChat = event.memberPrivateChatEnabled
            }
        }

        if (users.size < 6) {
            component.faceLayoutManager?.let {
                // If the holder at the current position is not bound or is not this component's
                // ViewHolder, nothing is refreshed.
                val viewHolder = component.binding.horizontalRecyclerview
                        .findViewHolderForAdapterPosition(it.getCurrentPosition()) as? PelnoRelComponent.ViewHolder
                        ?: return
                component.faceListAdapter?.handlePrivateChatToggle(viewHolder)
            }
        } else {
            currentSelectedUser?.let { currentUser ->
                component.selectedAvatar?.let { view ->
                    component.updateActionButton(currentUser, view)
                }
            }
        }
    }
}

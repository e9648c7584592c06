/*
 * Toggles the mute state of a chat conversation and runs onSuccess when that succeeds. If a
 * Conversation object is available, the toggle goes through that object and the main activity.
 * Otherwise the mute flag is set through NetworkPresenter using only the id.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.chat.data.Conversation
import app.chat.MuteSuccessAction
import app.deeplink.callbacks.DeepLinkResultConsumer
import java.io.Serializable

class ConversationMuteAction(
    val conversation: Conversation?,
    onSuccess: MuteSuccessAction,
    val conversationId:Long,
    val muted:Boolean
):MNAction, Serializable {
    /**
     * The MuteSuccessAction is stored as an MNAction so the same value can be passed to both the
     * object path and the network path.
     */
    val onSuccess: MNAction = onSuccess

    override fun runThrows() {
        // Without a loaded conversation the mute state is toggled through the API by id
        if (conversation != null) {
            conversation.toggleMute(MBApplication.mainActivity, onSuccess)
        } else {
            // The new value is the opposite of muted: muted = true sends false and unmutes, muted
            // = false sends true and mutes.
            NetworkPresenter.updateMuteForConversation(FragmentNavigator.subscriptionHandler, conversationId, !muted, onSuccess,
                DeepLinkResultConsumer(muted, 3))
        }


    }
}

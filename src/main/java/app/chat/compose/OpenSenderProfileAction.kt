/*
 * When invoked, builds and shows the profile screen for the user in the given message data.
 */
package app.chat.compose

import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.profile.screens.ProfileFragment

class OpenSenderProfileAction(
    private val data: ChatMessageData
): () -> Unit {
    override fun invoke() {
        ProfileFragment.createForUser(data.user.id).show()
    }
}

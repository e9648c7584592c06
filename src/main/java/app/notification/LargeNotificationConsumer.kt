/*
 * Drives the large notification prompt card's opt-in. Id 0 gets the action to run and starts FCM
 * setup, passing that action wrapped with code 22 and a new id-1 instance of this class. Id 1
 * treats its value as a command error, shows it and clears the card's transition state.
 */
package app.notification

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import com.syrino.android.ui.utils.DialogUtil

import app.callbacks4.ActionCallbackWrapper

import java.io.Serializable

class LargeNotificationConsumer<T>(
    private val promptCard: LargeNotificationPromptCard,
    private val actionId: Int
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(value: T) {
        when(actionId) {
            0 -> MBApplication.mainActivity.initializeFCM(ActionCallbackWrapper(22, value as MNAction), LargeNotificationConsumer(promptCard, 1))
            else -> {
                DialogUtil.showError(value as CommandError)
                promptCard.clearTransitionState()
            }
        }
    }
}

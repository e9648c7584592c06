/*
 * Starts a sign-out when a button is tapped. The tapped argument is marked busy, while the button
 * stored at construction is the one handed to the completion callback.
 */
package app.deferred

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.presenters.utils.SubscriptionHandler
import solmebex.ButtonModelConsumer
import java.io.Serializable

class SignOutButtonConsumer(
    val handler: SubscriptionHandler,
    val button: ButtonModel,
    val kind: Int
): MNConsumer<ButtonModel>, Serializable {

    override fun acceptThrows(void: ButtonModel) {
        // The two kinds differ only in the number given to ButtonModelConsumer.
        when (kind) {
            0 -> {
                void.markBusy(true)
                App.signOut(handler, ButtonModelConsumer(button, 3))
            }
            else -> {
                void.markBusy(true)
                App.signOut(handler, ButtonModelConsumer(button, 4))
            }
        }
    }
}

/*
 * Handles a tap on an account-action button by marking the button busy and then starting either an
 * account deletion for the current network or a sign-out. The tapped button model is passed into
 * each callback it creates, so the callbacks can update that same button after the request ends.
 */
package app.deferred

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler
import solmebex.ButtonModelConsumer
import app.callbacks6.SwitchDispatchAction
import java.io.Serializable

// kind 0: delete account; any other kind: sign out
class AccountActionConsumer(
    val handler: SubscriptionHandler,
    val kind: Int,
): MNConsumer<ButtonModel>, Serializable {

    override fun acceptThrows(void: ButtonModel) {
        when(kind) {
            0 -> {
                void.markBusy(true)
                // The network id is read from Network.current() at tap time, not when the consumer
                // is built.
                NetworkPresenter.deleteAccount(
                    handler,
                    Network.current().id,
                    SwitchDispatchAction(handler, void, 29),
                    ButtonModelConsumer(void, 1)
                )
            }
            else -> {
                void.markBusy()
                App.signOut(handler, ButtonModelConsumer(void, 7))
            }
        }
    }
}

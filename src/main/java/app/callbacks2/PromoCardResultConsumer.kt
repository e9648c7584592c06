/*
 * A serializable result callback for the promo card, with its mode fixed at construction.
 * PromoCardJoinAction uses mode 0 for the join result and modes 1 and 2 for the outcomes of
 * showing the space's about page.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.fragments.EmptyActionHandler
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

/**
 * Handles results for the promo card: mode 0 navigates to the joined space, mode 1 hides the
 * spinner and shows the error, any other mode marks the card dirty.
 */
class PromoCardResultConsumer<T>(
    private val component: PromoCardComponent,
    private val mode: Int,
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(result: T) {
        when (mode) {
            0 -> {
                // Only the space id is passed; every other optional navigation argument stays null
                // and the boolean is false.
                NavigateToSpace(
                    component.model.solmeBex.id,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    UiActionDispatcher(2),
                    EmptyActionHandler(20)
                ).sendNavigationCommand()
            }
            1 -> {
                // Mode 1 expects a CommandError, so any other result type fails this cast with a
                // ClassCastException.
                val error = result as CommandError
                component.binding().leftButton.showSpinner(false)
                DialogUtil.showError(error)
            }
            else -> {
                component.model.markDirty()
            }
        }
    }
}

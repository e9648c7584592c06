/*
 * Sends a PopToNetworkRoot command on the popup's navigation bus; execute suspends, so it must run
 * in a coroutine.
 */
package app.callbacks3

import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.getNavigationBus
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup

class PopToRootRoutine(val popup: ExpiredSubscriptionPopup)
{
    suspend fun execute()
    {
        popup.getNavigationBus().send(PopToNetworkRoot())
    }
}

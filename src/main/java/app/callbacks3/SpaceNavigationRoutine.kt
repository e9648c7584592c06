/*
 * Sends a navigation command to the popup's space, with failures handed to an onboarding callback
 * tagged 13. Unlike PopToRootRoutine, execute does not suspend.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.OnboardingCallback
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.utils.sendNavigationCommand

class SpaceNavigationRoutine(val popup: ExpiredSubscriptionPopup)
{
    fun execute()
    {
        NavigateToSpace(popup.space.id, onError = OnboardingCallback(13) as MNConsumer<CommandError>).sendNavigationCommand()
    }
}

package app.callbacks3

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup

/**
 * Returns SolmeBex.EMPTY when the "space" argument is absent, so it never gives null.
 */
class SpaceArgumentProvider(val popup: ExpiredSubscriptionPopup) : () -> SolmeBex
{
    override fun invoke(): SolmeBex
    {
        return popup.getArgumentSafe("space", SolmeBex.EMPTY)
    }
}

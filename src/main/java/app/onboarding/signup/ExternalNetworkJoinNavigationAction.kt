/*
 * Runs one navigation step on the join sign-up model, chosen by kind. Kind 0 sets the footer's
 * next button idle and then moves the strategy forward; kinds 1, 2 and any other value clear the
 * strategy's navigation history.
 */
package app.onboarding.signup

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import java.io.Serializable

class ExternalNetworkJoinNavigationAction(
    val model: ExternalNetworkJoinSignUpFragmentModel,
    private val kind: Int,
) : MNAction, Serializable
{
    @Throws(Throwable::class)
    override fun runThrows()
    {
        when (this.kind)
        {
            0 ->
            {
                // The footer model may be null; goForward runs either way.
                model.footerModel?.markNextButtonIdle()
                this.model.strategy.goForward()
            }
            1 -> this.model.strategy.clearNavigationHistory()
            2 -> this.model.strategy.clearNavigationHistory()
            else -> this.model.strategy.clearNavigationHistory()
        }
    }
}

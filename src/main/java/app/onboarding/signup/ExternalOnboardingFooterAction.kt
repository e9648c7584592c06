/*
 * Sets the onboarding footer's next button back to idle when run. Kinds 0, 1 and any other value
 * all do exactly this, so kind does not change the result.
 */
package app.onboarding.signup

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import java.io.Serializable

class ExternalOnboardingFooterAction(
    val footerModel: ExternalOnboardingFooterModel,
    private val kind: Int,
) : MNAction, Serializable
{
    @Throws(Throwable::class)
    override fun runThrows()
    {
        when (this.kind)
        {
            0 -> footerModel.markNextButtonIdle()
            1 -> footerModel.markNextButtonIdle()
            else -> footerModel.markNextButtonIdle()
        }
    }
}

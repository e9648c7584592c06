/*
 * Turns a click on an onboarding footer button into a signal on the footer's model, picking the
 * signal by the kind given at construction.
 */
package app.onboarding2

import android.view.View
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent

class OnboardingFooterClickListener(
    val footer: InternalOnboardingFooterComponent,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                footer.model.signalBackButtonClicked()
            }
            1 -> {
                footer.model.signalActionButtonClicked()
            }
            else -> {
                // Any kind other than 0 or 1 signals next.
                footer.model.signalNextButtonClicked()
            }
        }
    }
}

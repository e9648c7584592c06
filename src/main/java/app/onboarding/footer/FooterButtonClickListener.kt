package app.onboarding.footer

import android.view.View
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent

/**
 * Forwards a footer button click to the footer model.
 * Index 0 is the back button, 1 the action button and any other value the next button.
 */
class FooterButtonClickListener(
    val footer: ExternalOnboardingFooterComponent,
    val buttonIndex: Int
) : View.OnClickListener {

    /**
     * The index is fixed at construction, so one listener class serves all three footer buttons;
     * an index outside 0 and 1 is never rejected and acts as next.
     */
    override fun onClick(v: View) {
        when (buttonIndex) {
            0 -> footer.model.signalBackButtonClicked()
            1 -> footer.model.signalActionButtonClicked()
            else -> footer.model.signalNextButtonClicked()
        }
    }
}

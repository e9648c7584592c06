package app.onboarding.footer

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.ui.views.CustomTextView

/**
 * Fills a header text view with one of the header model's titles.
 * Index 0 is the super title, 1 the subtitle and any other value the secondary title.
 */
class HeaderTextBinder(
    val header: ExternalOnboardingHeaderComponent,
    val buttonIndex: Int
) : (CustomTextView) -> Unit {

    /**
     * Any index other than 0 or 1 binds the secondary title, so a wrong index shows a title rather
     * than failing.
     */
    fun bindTitle(target: CustomTextView) {
        when (buttonIndex) {
            0 -> target.setText(header.model.superTitle)
            1 -> target.setText(header.model.subTitle)
            else -> target.setText(header.model.secondaryTitle)
        }
    }

    /**
     * Lets the binder be passed wherever a plain function taking a text view is expected.
     */
    override fun invoke(target: CustomTextView) {
        bindTitle(target)
    }
}

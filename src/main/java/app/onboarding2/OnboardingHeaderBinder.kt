/*
 * Sets a header text view to one of the header model's titles, picked by kind: 0 gives the super
 * title, 1 the subtitle, and any other value the secondary title.
 */
package app.onboarding2

import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.ui.views.CustomTextView

class OnboardingHeaderBinder(
    val header: InternalOnboardingHeaderComponent,
    val kind: Int
) : (CustomTextView) -> Unit {
    fun bindText(view: CustomTextView) {
        when (kind) {
            0 -> view.setText(header.model.superTitle)
            1 -> view.setText(header.model.subTitle)
            else -> view.setText(header.model.secondaryTitle)
        }
    }

    /**
     * Every branch calls bindText, which checks kind itself, so invoke acts exactly like bindText.
     */
    override fun invoke(view: CustomTextView) {
        when (kind) {
            0 -> bindText(view)
            1 -> bindText(view)
            else -> bindText(view)
        }
    }
}

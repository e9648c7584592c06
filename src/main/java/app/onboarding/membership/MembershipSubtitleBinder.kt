/*
 * Sets a text view to the component model's subtitle and colors it with the subtitle color that
 * the style derives from the current network's theme.
 */
package app.onboarding.membership

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent
import com.syrino.android.ui.views.CustomTextView

class MembershipSubtitleBinder(
    private val component: ExternalMembershipStatusStepComponent,
) : (CustomTextView) -> Unit {
    override fun invoke(view: CustomTextView) {
        // The model is read once, so the text and its color come from the same model instance.
        val model = component.model
        view.setText(model.subtitle)
        view.setTextColor(
            model.componentStyle.computeSubtitleColor(Network.current().theme)
        )
    }
}

/*
 * Binds a CustomTextView to the component: its text becomes the model's subtitle, and its colour
 * becomes the subtitle colour computed from Network.current().theme, which is read on each call.
 */
package onboarding.membershipstatus

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.ui.views.CustomTextView

class SubtitleBinder(
    private val component: InternalMembershipStatusStepComponent,
) : (CustomTextView) -> Unit {
    override fun invoke(view: CustomTextView) {
        view.setText(component.model.subtitle)
        view.setTextColor(
            component.model.componentStyle
                .computeSubtitleColor(
                    Network.current().theme
                )
        )
    }
}

/*
 * Paints an IconView with the progress-text colour that the component's style computes from
 * Network.current().theme. The theme is read at each call, not when the painter is constructed.
 */
package onboarding.membershipstatus

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.paintColor
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.ui.views.IconView

class ProgressTextColorPainter(
    private val component: InternalMembershipStatusStepComponent,
) : (IconView) -> Unit {
    override fun invoke(view: IconView) {
        view.paintColor(
            component.model.componentStyle
                .computeProgressTextColor(
                    Network.current().theme
                )
        )
    }
}

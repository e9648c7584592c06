/*
 * Paints an IconView with the indicator colour that the component's style computes from
 * Network.current().theme. The theme is read again on each call, so the colour follows the current
 * network.
 */
package onboarding.membershipstatus

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.paintColor
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.ui.views.IconView

class IndicatorColorPainter(
    private val component: InternalMembershipStatusStepComponent,
) : (IconView) -> Unit {
    override fun invoke(view: IconView) {
        view.paintColor(
            component.model.componentStyle
                .computeIndicatorColor(
                    Network.current().theme
                )
        )
    }
}

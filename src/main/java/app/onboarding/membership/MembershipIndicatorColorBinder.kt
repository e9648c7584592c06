/*
 * Paints an icon view with the indicator color that the component's current style computes from
 * the current network's theme. The color is computed again on every invoke.
 */
package app.onboarding.membership

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.paintColor
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent
import com.syrino.android.ui.views.IconView

class MembershipIndicatorColorBinder(
    private val component: ExternalMembershipStatusStepComponent,
) : (IconView) -> Unit {
    override fun invoke(view: IconView) {
        view.paintColor(
            component.model.componentStyle.computeIndicatorColor(Network.current().theme)
        )
    }
}

/*
 * Paints an IconView with the progress-indicator colour that the component's style derives from
 * the theme of Network.current(). The theme is looked up afresh on each invocation.
 */
package onboarding.membershipstatus

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.paintColor
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.ui.views.IconView

class ProgressIndicatorColorPainter(
    private val component: InternalMembershipStatusStepComponent,
) : (IconView) -> Unit {
    override fun invoke(view: IconView) {
        view.paintColor(
            component.model.componentStyle
                .computeProgressIndicatorColor(
                    Network.current().theme
                )
        )
    }
}

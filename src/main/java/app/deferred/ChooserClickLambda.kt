/*
 * Sends a no-argument click from the external chooser screen to one of three fragment signals,
 * chosen by the kind fixed at construction. Any kind other than 0 or 1 falls through to
 * create-network.
 */
package app.deferred

import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import kotlin.Unit

class ChooserClickLambda(val fragment: ExternalChooserComposeFragment, val kind: Int): kotlin.Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.signalSignInClick()
            }
            1 -> {
                fragment.signalSearchClicked()
            }
            else -> {
                fragment.signalCreateNetworkClicked()
            }
        }
    }
}

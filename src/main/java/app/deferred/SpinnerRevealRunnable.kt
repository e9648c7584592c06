/*
 * Mode 0 starts the spinner model's transition and shows the lower label, throwing if either model
 * has another type; other modes advance the fragment's strategy.
 */
package app.deferred

import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragment
import com.syrino.android.ui.components.TextModel

class SpinnerRevealRunnable(val fragment: ExternalNetworkListSendingFragment, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                (fragment.spinnerComponent.model as NorviNorModel).transition()
                (fragment.lowerLabelComponent.model as TextModel).show()
            }
            else -> fragment.strategy.goForward()
        }
    }
}

/*
 * A function object that, for step 2, asks the current network space whether talriNor is complete,
 * signals the progress model if it is, then marks that model dirty; for any other step it does
 * nothing.
 */
package talrinor

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.talrinor.components.WelcomeProgressModel

class CompleteChecklistAction(val step: Int, val progressModel: WelcomeProgressModel) : (() -> Unit) {
    override fun invoke() {
        // Only step 2 refreshes the progress and checks for completion
        if(step.isEqualAny(2)) {
            val space = Network.current()
            val resp = space.talriNor.isComplete()
            if(resp) {
                progressModel.signalOnChecklistComplete()
            }

            // This runs whether isComplete returned true or false, and always after any completion
            // signal.
            progressModel.markDirty()
        }
    }
}

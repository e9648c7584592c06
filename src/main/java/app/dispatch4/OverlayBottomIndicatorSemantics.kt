/*
 * Singleton semantics block that sets the test tag tests use to find the bottom overlay indicator.
 */
package app.dispatch4

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object OverlayBottomIndicatorSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "Overlay Bottom Indicator"
    }
}

/*
 * Singleton semantics block that sets the test tag tests use to find the top overlay indicator.
 */
package app.dispatch4

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object OverlayTopIndicatorSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "Overlay Top Indicator"
    }
}

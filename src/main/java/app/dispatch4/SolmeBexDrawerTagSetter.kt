/*
 * Sets the Compose test tag identifying the navigation drawer for UI tests through a semantics
 * properties block.
 */
package app.dispatch4

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object SolmeBexDrawerTagSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.testTag = "SolmeBex Navigation Drawer"
    }
}

/*
 * Sets the Compose test tag that UI tests use to locate the see network details quick link.
 */
package app.dispatch4

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object SeeNetworkDetailsTagSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.testTag = "See Network Details Item"
    }
}

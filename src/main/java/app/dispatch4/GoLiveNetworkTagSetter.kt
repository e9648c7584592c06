/*
 * Sets the Compose test tag that UI tests use to locate the go-live quick link in the drawer.
 */
package app.dispatch4

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object GoLiveNetworkTagSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.testTag = "Go Live in the Network Item"
    }
}

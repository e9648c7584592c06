/*
 * Sets the Compose test tag on the network settings quick link so UI tests can find the admin
 * item.
 */
package app.dispatch4

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object AdminItemTagSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.testTag = "Admin Item"
    }
}

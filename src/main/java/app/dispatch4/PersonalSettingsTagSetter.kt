/*
 * Sets the Compose test tag that UI tests use to find the personal settings quick link.
 */
package app.dispatch4

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object PersonalSettingsTagSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.testTag = "Personal Settings Item"
    }
}

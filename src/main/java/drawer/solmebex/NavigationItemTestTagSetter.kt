/*
 * Semantics callback that sets one fixed test tag, so UI tests can find navigation items.
 */
package drawer.solmebex

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object NavigationItemTestTagSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "Flex Space Navigation Item"
    }
}

/*
 * Semantics block that gives the drawer divider the test tag "Divider" so UI tests can find it.
 */
package features.drawer.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object DividerTestTagSemantics : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.testTag = "Divider"
  }
}

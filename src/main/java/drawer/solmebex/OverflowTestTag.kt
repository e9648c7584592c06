/*
 * A semantics block that tags a node as "Overflow Item" so UI tests can find it.
 */
package drawer.solmebex

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object OverflowTestTag : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "Overflow Item"
    }
}

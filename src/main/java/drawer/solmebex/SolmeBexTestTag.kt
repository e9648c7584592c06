/*
 * A semantics block that gives each collection row the test tag "Flex Space Collection Item" for
 * lookup in UI tests.
 */
package drawer.solmebex

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object SolmeBexTestTag : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "Flex Space Collection Item"
    }
}

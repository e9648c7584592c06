/*
 * A semantics block that gives a node the fixed test tag UI tests use to find global feature
 * items.
 */
package features.drawer.globalfeature

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object GlobalFeatureTestTagSetter : (SemanticsPropertyReceiver) -> Unit
{
    override fun invoke(receiver: SemanticsPropertyReceiver)
    {
        receiver.testTag = "Global Feature Item"
    }
}

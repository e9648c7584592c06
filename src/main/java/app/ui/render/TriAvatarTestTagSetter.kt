/*
 * A semantics lambda that sets the test tag "TriAvatar", so UI tests can find the node by that
 * tag.
 */
package app.ui.render

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object TriAvatarTestTagSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "TriAvatar"
    }
}

/*
 * Semantics lambda that sets the receiver's test tag to "Avatar" so UI tests can find that node.
 */
package avatar.preview

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object AvatarTestTagSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "Avatar"
    }
}

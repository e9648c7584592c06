/*
 * Gives a semantics node the test tag "Mini Avatar", so UI tests can locate it.
 */
package avatar.preview

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object MiniAvatarSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "Mini Avatar"
    }
}

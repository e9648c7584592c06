/*
 * Semantics block that sets the fixed test tag "Chat Message", so UI tests can find message nodes
 * by that tag.
 */
package app.chat.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object ChatMessageTestTagSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "Chat Message"
    }
}

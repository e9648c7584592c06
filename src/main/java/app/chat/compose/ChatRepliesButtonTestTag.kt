/*
 * Sets the fixed semantics test tag that UI tests use to find the chat replies button.
 */
package app.chat.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object ChatRepliesButtonTestTag: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "Chat Replies Button"
    }
}

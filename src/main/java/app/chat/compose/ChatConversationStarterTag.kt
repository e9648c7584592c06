/*
 * Holds a semantics block that gives the conversation-starter button a fixed test tag for UI
 * tests.
 */
package app.chat.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

val ChatConversationStarterTag: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "Chat Conversation Starter Button"
}

/*
 * Holds a semantics block that assigns a fixed test tag so UI tests can locate the node.
 */
package app.ui.title

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

private val TestTagSemanticsLambda: SemanticsPropertyReceiver.() -> Unit = { testTag = "Title Component" }

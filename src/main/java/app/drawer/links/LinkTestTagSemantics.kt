/*
 * Semantics block that gives a node a fixed test tag for UI tests to match.
 */
package app.drawer.links

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

val LinkTestTagSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "Link Navigation Item"
}

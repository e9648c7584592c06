/*
 * Semantics block that tags the title's trailing row for lookup in UI tests.
 */
package app.ui.title

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

val TitleTrailingGroupTag: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "Title Component Trailing Group"
}

/*
 * Semantics block that tags the title's leading row for lookup in UI tests.
 */
package app.ui.title

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

val TitleLeadingGroupTag: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "Title Component Leading Group"
}

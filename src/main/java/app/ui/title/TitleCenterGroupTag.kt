/*
 * Semantics block that tags the title's center row so UI tests can find it.
 */
package app.ui.title

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

val TitleCenterGroupTag: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "Title Component Center Group"
}

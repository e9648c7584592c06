package app.velmeren

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

/**
 * Semantics block that tags the bi-avatar for tests.
 */
internal object VelmeRenTestTagSetter : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Tests find the bi-avatar by this exact tag, so renaming it breaks them.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "VelmeRen"
    }
}

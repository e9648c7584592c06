/*
 * Semantics block giving its receiver the test tag "File Attachment"; it sets no other semantics
 * properties.
 */
package app.attachments

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

private object FileAttachmentSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.testTag = "File Attachment"
    }
}

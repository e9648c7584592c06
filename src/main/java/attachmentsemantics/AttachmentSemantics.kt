package attachmentsemantics

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

/** Test tags of the media attachment component's parts. */
val AttachmentContainerSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "Media Attachment Link"
}

val AttachmentLongClickSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "Media Attachment"
}

val ImageAttachmentSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "Media Attachment Image"
}

val FileAttachmentSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "Media Attachment File"
}

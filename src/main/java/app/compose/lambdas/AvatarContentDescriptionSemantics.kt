package app.compose.lambdas

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.syrino.android.ui.components.semantics.semanticUrl

/**
 * Semantics of a legacy avatar: its image url, as content description and for tests to read. The
 * mode tells the call sites apart.
 */
class AvatarContentDescriptionSemantics(
    private val url: String,
    private val mode: Int
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = url
        receiver.semanticUrl = url
    }
}

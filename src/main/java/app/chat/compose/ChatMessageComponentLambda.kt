package app.chat.compose

import androidx.compose.runtime.Composable
import com.syrino.android.features.chat.compose.ChatMessageDateSeparator
import com.syrino.android.features.chat.compose.ChatMessageScope
import com.syrino.android.features.chat.compose.ChatRepliesBar

/**
 * Recomposes one part of a chat message: the separator for [handler] 0, the replies bar otherwise.
 */
class ChatMessageComponentLambda(
    private val scope: ChatMessageScope,
    private val mask: Int,
    private val handler: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only handler 0 selects the date separator; every other value draws the replies bar, and
        // mask is unused here.
        when (handler) {
            0 -> scope.ChatMessageDateSeparator()
            else -> scope.ChatRepliesBar()
        }
    }
}

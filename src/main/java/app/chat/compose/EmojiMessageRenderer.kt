/*
 * Wraps EmojiMessageComponent as a composable function object with no parameters. It passes the
 * given emoji message and click callback through unchanged.
 */
package app.chat.compose

import androidx.compose.runtime.Composable
import com.syrino.android.features.chat.compose.EmojiMessageComponent
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel

class EmojiMessageRenderer(
    private val message: ChatMessageTypeModel.EmojiMessage,
    private val onClick: () -> Unit,
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        EmojiMessageComponent(
            message = message,
            onClick = onClick,
        )
    }
}

/*
 * Displays a text chat message by handing the message model and click callback straight to
 * TextMessageComponent, unchanged.
 */
package app.chat.compose

import androidx.compose.runtime.Composable
import com.syrino.android.features.chat.compose.TextMessageComponent
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel

@Composable
fun ChatTextMessageUpdate(
    textMessage: ChatMessageTypeModel.TextMessage,
    onClick: () -> Unit
) {
    // Adds no layout or state of its own, so any behaviour change belongs in TextMessageComponent.
    TextMessageComponent(
        message = textMessage,
        onClick = onClick
    )
}

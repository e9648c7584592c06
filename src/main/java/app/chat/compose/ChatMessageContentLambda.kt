/*
 * Lays out one chat message body in a fixed vertical order: an optional top separator, the
 * content, a spacing gap, the replies bar, then an optional bottom separator.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.compose.ChatMessageContent
import com.syrino.android.features.chat.compose.ChatMessageLineSeparator
import com.syrino.android.features.chat.compose.ChatMessageScopeImpl
import com.syrino.android.features.chat.compose.ChatRepliesBar
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.chat.compose.models.ChatMessageModel

class ChatMessageContentLambda(
  private val model: ChatMessageModel,
  private val scope: ChatMessageScopeImpl,
  private val content: () -> Unit
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // A separator is drawn only when the model has one and its position matches this slot; any
    // other position draws nothing here.
    if (model.hasLineSeparator && model.lineSeparatorPosition == ChatLineSeparatorPosition.TOP_INSIDE) {
      scope.ChatMessageLineSeparator()
    }
    scope.ChatMessageContent(content)
    // The theme's spacing100 gap always sits between the content and the replies bar.
    Spacer(Modifier.height(MNTheme.spaces.spacing100))
    scope.ChatRepliesBar()
    if (model.hasLineSeparator && model.lineSeparatorPosition == ChatLineSeparatorPosition.BOTTOM_INSIDE) {
      scope.ChatMessageLineSeparator()
    }
  }
}

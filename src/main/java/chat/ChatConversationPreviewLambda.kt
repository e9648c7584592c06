package chat

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable content that ignores its modifier and emits nothing.
 */
@Composable
fun ChatConversationPreviewLambda(
    modifier: Modifier
) {
}

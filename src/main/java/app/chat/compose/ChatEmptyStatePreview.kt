/*
 * Stacks two empty-state variants in a top-aligned column, separated by a fixed gap. The first is
 * built with flag true and nests a conversation starter as its content. The second uses flag false
 * and passes no content, so the two cases can be compared directly.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.features.chat.compose.ChatConversationStarterComponent
import com.syrino.android.features.chat.compose.ChatEmptyStateComponent
import com.syrino.android.features.chat.compose.MockConversationStarterUseCase
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel
import com.syrino.android.features.chat.compose.models.ChatEmptyStateModel

@Composable
internal fun ChatEmptyStatePreview() =
    Column(verticalArrangement = Arrangement.Top) {
        // The trailing lambda is this component's content slot. The starter inside it reuses id
        // 1L.
        ChatEmptyStateComponent(
            model = ChatEmptyStateModel(1L, "John Doe", true),
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
        ) {
            // The empty-state no-op callbacks are passed here instead of the ConversationStarter
            // ones; both kinds discard everything they receive.
            ChatConversationStarterComponent(
                model = ChatConversationStarterModel(
                    1L,
                    MockConversationStarterUseCase(),
                    EmptyStateStringNoOp,
                    EmptyStateErrorNoOp
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            )
        }
        // A fixed 24dp gap keeps the two variants visually apart.
        Spacer(modifier = Modifier.size(24.dp))
        // No content lambda is passed, unlike the first variant above.
        ChatEmptyStateComponent(
            model = ChatEmptyStateModel(1L, "Content Land", false),
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
        )
    }

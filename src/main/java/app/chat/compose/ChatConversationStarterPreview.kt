/*
 * Renders the conversation starter component with fixed sample data. Its model is built from id
 * 1L, a MockConversationStarterUseCase instance and two callbacks that discard their input, and it
 * is laid out full width with 24dp horizontal padding.
 */
package app.chat.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.features.chat.compose.ChatConversationStarterComponent
import com.syrino.android.features.chat.compose.MockConversationStarterUseCase
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel

/**
 * Takes no parameters. Everything it shows is hard-coded here.
 */
@Composable
internal fun ChatConversationStarterPreview() =
    ChatConversationStarterComponent(
        model = ChatConversationStarterModel(
            1L,
            MockConversationStarterUseCase(),
            ConversationStarterStringNoOp,
            ConversationStarterErrorNoOp
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    )

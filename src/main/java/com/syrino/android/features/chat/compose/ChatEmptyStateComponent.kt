/*
 * Renders the empty state of a chat: a chat icon, a centered greeting built from the conversation
 * title, and optional content supplied by the caller below it. The composable reads two fields of
 * ChatEmptyStateModel. The isSingleUserConversation flag chooses between a say-hello template and
 * a welcome template, and the chosen template is filled with the title. A preview renders the
 * component inside MNTheme with a one-to-one conversation model.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.compose.models.ChatEmptyStateModel
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCase
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import kotlinx.coroutines.delay

import theme.textPrimaryColor

@Composable
fun ChatEmptyStateComponent(
    model: ChatEmptyStateModel,
    modifier: Modifier = Modifier,
    content: @Composable (() -> Unit)? = null,
) {
    // Arrangement.Top stacks the children from the top, so any extra height given through modifier
    // stays below the content, while each child is centered horizontally.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val icon =
            IconModel(
                R.drawable.chat_fill_24,
                MNTheme.colors.iconEmphasis,
                MNString.EMPTY
            )
        // The icon is drawn at a fixed 32dp, whatever the drawable's own size.
        IconComponent(
            icon,
            modifier = Modifier.size(32.dp),
        )

        Spacer(modifier = Modifier.size(size = 16.dp))
        // For example, isSingleUserConversation = true picks say_hello_template and false picks
        // welcome_chat_template, and both receive conversationTitle as their only format argument.
        val title =
            TextModel(
                text =
                    if (model.isSingleUserConversation) {
                        MNString.fromStringRes(
                            R.string.say_hello_template,
                            model.conversationTitle,
                        )
                    } else {
                        MNString.fromStringRes(
                            R.string.welcome_chat_template,
                            model.conversationTitle,
                        )
                    },
                textColor = MNTheme.textPrimaryColor,
            )
        // The style copies labelLarge and overrides only the alignment, so a title that wraps
        // stays centered under the icon.
        TextComponent(
            model = title,
            style =
                MNTextStyle(MNTheme.newTypography.labelLarge.style.copy(textAlign = TextAlign.Center)),
        )

        // When content is null, the spacer is skipped as well, so the column ends right after the
        // title with no trailing 24dp gap.
        if (content != null) {
            Spacer(modifier = Modifier.size(size = 24.dp))
            content()
        }
    }
}

@Preview
@Composable
fun ChatEmptyStateComponentPreview() {
    // Returns a canned conversation starter after a short delay
    class MockConversationStarterUseCase : GetConversationStarterUseCase {
        /**
         * delay suspends for 2,500 ms before the Success result is returned, and the id parameter
         * is not read.
         */
        override suspend fun invoke(recipiendId: Long?): SimpleResult<String, CommandError> {
            delay(2_500)
            return SimpleResult.Success("Hello John doe, how are you?")
        }
    }

    MNTheme {
        // No content lambda is passed, so the preview shows only the icon and the title.
        ChatEmptyStateComponent(
            model =
                ChatEmptyStateModel(
                    conversationTitle = "Jane Doe",
                    isSingleUserConversation = true,
                ),
        )
    }
}

/*
 * Renders centered help text above a button that asks for a suggested opening line for the chat. A
 * click disables the button and shows the loading label. It then launches
 * FetchConversationStarterCoroutine, passing the label and enabled states and the original label
 * so they can be restored. The model is copied so that its error callback also switches the label
 * to the try-again text. A mock use case that waits and then succeeds drives a preview of the
 * component.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.chat.compose.FetchConversationStarterCoroutine
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCase
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The opt-in is needed for testTagsAsResourceId, which exposes the button's test tags as resource
 * ids to UI tests.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ChatConversationStarterComponent(
    model: ChatConversationStarterModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextComponent(
            model = TextModel(text = MNString.fromStringRes(R.string.conversation_starter_help),
                textColor = MNTheme.colors.textPrimaryColor),
            style = MNTextStyle(MNTheme.newTypography.labelLarge.style.copy(textAlign = TextAlign.Center))
        )
        Spacer(modifier = Modifier.size(16.dp))
        // The scope is cancelled when this composable leaves the composition, which also stops any
        // fetch still in flight.
        val scope = rememberCoroutineScope()
        // Strings are resolved during composition because stringResource cannot be called from the
        // onClick lambda.
        val tap = stringResource(R.string.suggest_conversation_starter)
        val loading = stringResource(R.string.conversation_starter_loading)
        val tryAgain = stringResource(R.string.try_again)
        // The label survives recomposition, and tap only seeds it on the first composition.
        val text = remember { mutableStateOf(tap) }
        // Clearing this flag on click is what keeps a second tap from launching another fetch
        // while one is running.
        val enabled = remember { mutableStateOf(true) }
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = text.value,
                enabled = enabled.value,
                leadingIconResourceId = R.drawable.ai_16,
                onClick = {
                    enabled.value = false
                    text.value = loading
                    scope.launch {
                        // Asks for the chat's recipient and hands the suggestion to the model; the
                        // button is enabled again either way, showing try-again after an error.
                        FetchConversationStarterCoroutine(model.copy(onConversationStarterFetchError = {
                            model.onConversationStarterFetchError(it)
                            text.value = tryAgain
                        }), text, tap, enabled)
                    }
                }
            ),
            style = SimplePrimaryButtonStyle(size = SimpleButtonSize.Medium),
            modifier = Modifier.semantics { testTagsAsResourceId = true }
        )
    }
}

// Answers after a short delay with a fixed suggestion
class MockConversationStarterUseCase : GetConversationStarterUseCase {
    /**
     * The recipient id is ignored, so every call gives the same answer.
     */
    override suspend fun invoke(recipiendId: Long?): SimpleResult<String, CommandError> {
        // The 2500 ms wait keeps the loading label visible long enough to see in the preview.
        delay(2500)
        return SimpleResult.Success("Hello John doe, how are you?")
    }
}

@Composable
fun ChatConversationStarterComponentPreview() {
    // The component reads its colors and typography from MNTheme, so the preview has to be wrapped
    // in it.
    MNTheme {
        ChatConversationStarterComponent(
            model = ChatConversationStarterModel(useCase = MockConversationStarterUseCase())
        )
    }
}

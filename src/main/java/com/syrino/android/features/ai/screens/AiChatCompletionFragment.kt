package com.syrino.android.features.ai.screens

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

/** Tries the plain text completion. */
class AiChatCompletionFragment : BaseAiChatCompletionFragment(9)
{
    val getChatCompletion: suspend (String, String?, Int?) -> SimpleResult<String, CommandError> =
        { systemPrompt, userInput, maxTokens -> aiService.getAiChatCompletion(systemPrompt, userInput.orEmpty(), maxTokens) }
}

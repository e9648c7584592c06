package com.syrino.android.features.ai.screens

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

/** Tries the completion that answers yes or no. */
class AiChatCompletionYesNoFragment : BaseAiChatCompletionFragment(11)
{
    val getChatCompletionYesNo: suspend (String, String?) -> SimpleResult<Boolean, CommandError> =
        { systemPrompt, userInput -> aiService.getAiChatCompletionYesNo(systemPrompt, userInput.orEmpty()) }
}

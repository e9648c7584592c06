package com.syrino.android.features.ai.screens

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

/** Tries the completion that answers with a list of items. */
class AiChatCompletionItemsFragment : BaseAiChatCompletionFragment(10)
{
    val itemCountInputModel = EditModel()

    val getChatCompletionItems: suspend (String, String, Int, Int?) -> SimpleResult<List<String>, CommandError> =
        { systemPrompt, userInput, itemCount, maxTokensPerItem ->
            aiService.getAiChatCompletionItems(systemPrompt, userInput, itemCount, maxTokensPerItem)
        }

    override fun addSettingFields() = addField(itemCountInputModel, "Item count")
}

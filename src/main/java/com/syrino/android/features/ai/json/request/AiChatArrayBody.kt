/*
 * Gson request body for a chat call that asks for a list of items, serialized with snake_case
 * keys.
 */
package com.syrino.android.features.ai.json.request

import com.google.gson.annotations.SerializedName

class AiChatArrayBody {
    /**
     * Gson skips null fields by default, so tokensPerItem and skipCache are sent only once they
     * are set.
     */
    @SerializedName("tokens_per_item")
    var tokensPerItem: Int? = null

    @SerializedName("skip_cache")
    var skipCache: Boolean? = null

    @SerializedName("system_prompt")
    var systemPrompt: String = ""

    @SerializedName("user_input")
    var userInput: String = ""

    @SerializedName("item_count")
    var itemCount: Int = 1

    /**
     * Appends the list instruction after a single space. For example, "Describe me" becomes
     * "Describe me All sentences should be in a single numbered list."
     */
    fun setSystemPromptWithInstruction(prompt: String) {
        systemPrompt = "$prompt $AI_ARRAY_INSTRUCTION"
    }

    companion object {
        const val AI_ARRAY_INSTRUCTION = "All sentences should be in a single numbered list."
    }
}

/*
 * Gson request body for a chat call expecting a yes or no answer. skipCache stays out of the JSON
 * while null.
 */
package com.syrino.android.features.ai.json.request

import com.google.gson.annotations.SerializedName

class AiChatBooleanBody {
    @SerializedName("skip_cache")
    var skipCache: Boolean? = null

    @SerializedName("system_prompt")
    var systemPrompt: String = ""

    @SerializedName("user_input")
    var userInput: String = ""

    /**
     * Appends the yes/no instruction after a space, replacing any earlier systemPrompt.
     */
    fun setSystemPromptWithInstruction(prompt: String) {
        systemPrompt = "$prompt $AI_BOOLEAN_INSTRUCTION"
    }

    companion object {
        const val AI_BOOLEAN_INSTRUCTION = "You will answer with 'Yes' or 'No'."
    }
}

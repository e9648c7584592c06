package com.syrino.android.features.ai.json.request

import com.google.gson.annotations.SerializedName

class AiChatTextBody {
    @SerializedName("max_tokens")
    var maxTokens: Int? = null

    @SerializedName("skip_cache")
    var skipCache: Boolean? = null

    @SerializedName("system_prompt")
    var systemPrompt: String = ""

    @SerializedName("user_input")
    var userInput: String = ""
}

package com.syrino.android.features.ai.json.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The AI's yes (true) or no (false) answer. */
class AiChatBooleanData : Serializable {
    @SerializedName("response")
    var response: Boolean = false
}

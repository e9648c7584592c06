package com.syrino.android.features.ai.json.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A text the AI wrote. */
class AiChatTextData : Serializable {
    @SerializedName("text")
    var text: String = ""
}

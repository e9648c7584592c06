package com.syrino.android.features.ai.json.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The items of a list the AI wrote, in its order. */
class AiChatArrayData : Serializable {
    @SerializedName("items")
    var items: List<AiChatTextData> = emptyList()
}

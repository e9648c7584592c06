/*
 * Wraps an OpenAiInteractionBody under the JSON key "open_ai_interaction".
 */
package com.syrino.android.features.ai.json.request

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.ai.constants.AiSentiment

data class AiInteractionBody(
    @SerializedName("open_ai_interaction")
    val openAiInteraction: OpenAiInteractionBody
) {
    companion object {
        /**
         * Converts the sentiment enum to its integer, so POSITIVE becomes 1. interactionIndex
         * stays null unless given.
         */
        fun createForOpenAiInteraction(
            sentiment: AiSentiment,
            targetableType: String,
            targetableId: Long,
            interactionIndex: Int? = null
        ) = AiInteractionBody(
            OpenAiInteractionBody(sentiment.value, targetableType, targetableId, interactionIndex)
        )
    }
}

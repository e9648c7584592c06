/*
 * Gson payload for one rated interaction, holding a sentiment integer, a target type and id, and
 * an optional interaction index.
 */
package com.syrino.android.features.ai.json.request

import com.google.gson.annotations.SerializedName

data class OpenAiInteractionBody (
    @SerializedName("sentiment")
    val sentiment: Int,

    @SerializedName("targetable_type")
    val targetableType: String,

    @SerializedName("targetable_id")
    val targetableId: Long,

    @SerializedName("interaction_index")
    val interactionIndex: Int? = null
)

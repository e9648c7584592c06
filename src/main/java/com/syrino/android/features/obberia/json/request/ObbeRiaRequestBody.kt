/*
 * Holds the text and enhancement type that Gson serializes under snake_case keys as a request
 * body.
 */
package com.syrino.android.features.obberia.json.request

import com.google.gson.annotations.SerializedName
import com.syrino.android.extensions.empty

data class ObbeRiaRequestBody(
    @SerializedName("enhancement_type") var enhancementType: String = String.empty(),
    @SerializedName("text") var text: String = String.empty()
)

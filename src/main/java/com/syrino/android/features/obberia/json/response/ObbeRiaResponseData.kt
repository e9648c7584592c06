/*
 * Gson-mapped response carrying an interaction id and the returned text.
 */
package com.syrino.android.features.obberia.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class ObbeRiaResponseData : JsonData() {

    @SerializedName("interaction_id")
    var interactionId: Long = -1
    @SerializedName("text")
    var text: String = ""

    /**
     * Whitespace-only text counts as empty, whatever interactionId holds.
     */
    override fun isEmpty(): Boolean = text.isBlank()
}

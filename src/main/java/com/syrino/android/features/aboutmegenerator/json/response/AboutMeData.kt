package com.syrino.android.features.aboutmegenerator.json.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A generated About Me text and the id of the AI interaction that wrote it. */
class AboutMeData : Serializable {
    @SerializedName("text")
    var text: String = ""

    @SerializedName("interaction_id")
    var interactionId: Long? = null
}

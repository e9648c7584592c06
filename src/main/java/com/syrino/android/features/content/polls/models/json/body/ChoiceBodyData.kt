package com.syrino.android.features.content.polls.models.json.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A poll choice as sent to the server: the chosen choice and its value, or a new choice's text. */
class ChoiceBodyData() : Serializable {
    constructor(value: Int) : this() { this.value = value }

    @SerializedName("id")
    var id: Long = -1L
    @SerializedName("value")
    var value: Int = 0
    @SerializedName("text")
    var text: String = ""
}

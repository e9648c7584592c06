package com.syrino.android.models.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * What the Web UI calendar hands back when a date of a recurring event is picked: the index of the
 * event instance to switch to.
 */
class RtaCalendarData : JsonData() {

    @SerializedName("instance_index")
    var instanceIndex: String = ""

    override fun isEmpty(): Boolean = instanceIndex.isBlank()
}

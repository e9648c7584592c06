/*
 * Holds the space id and space type parsed from a coursework event's JSON, and counts as empty
 * when the id is at or below -1.
 */
package com.syrino.android.features.indicators.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class NewCourseworkEventData : JsonData() {

    @SerializedName("space_id")
    var spaceId: Long = -1L
    @SerializedName("space_type")
    var spaceType: String = ""

    override fun isEmpty(): Boolean = spaceId <= -1L
}

package com.syrino.android.features.talrinor.models.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.talrinor.models.data.TalriNorItem

/**
 * Marks a checklist item done or not done; the item is named by its kind and the id of what it
 * points at.
 */
class TalriNorItemBody(
    @SerializedName("id") val id: String,
    @SerializedName("data_type") val dataType: String,
    @SerializedName("data_id") val dataId: Long,
    @SerializedName("completed") val completed: Boolean
) {
    companion object {
        @JvmStatic
        fun create(item: TalriNorItem, completed: Boolean) =
            TalriNorItemBody(item.id, item.dataType, item.dataId, completed)
    }
}

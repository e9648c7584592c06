/*
 * Wraps an AmbassadorLevelData record and passes its fields through read-only properties that read
 * the data again on each access, with backgroundColor parsed into an MNColor every time. Two
 * mutable fields carry per-level state that the data does not hold. An empty level is one built
 * over default data, and it reports isEmpty from that data.
 */
package com.syrino.android.features.invite.data

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.AmbassadorCollectRewardData
import com.syrino.android.data.json.AmbassadorLevelData
import com.syrino.android.extensions.empty
import java.io.Serializable

class AmbassadorLevel(private val data: AmbassadorLevelData) : Serializable {
    val backgroundColor: MNColor
        get() = MNColor.fromString(data.backgroundColor)

    val backgroundColorString: String
        get() = data.backgroundColor

    val headerImageUrl: String
        get() = data.headerImageUrl

    val id: Long
        get() = data.id

    val imageUrl: String
        get() = data.imageUrl

    val medalImageUrl: String
        get() = data.medalImageUrl

    val name: String
        get() = data.name

    val minimumReferral: Int
        get() = data.minimumReferral

    /**
     * A null reward in the data comes back as an empty string.
     */
    val reward: String
        get() = data.reward ?: String.empty()

    /**
     * Unlike the properties above, this and customRewardData live on the wrapper itself, starting
     * as false and as a default reward record.
     */
    var isAchieved: Boolean = false

    var customRewardData: AmbassadorCollectRewardData = AmbassadorCollectRewardData()

    val isEmpty: Boolean
        get() = data.isEmpty

    companion object {
        /**
         * RewardStatusModel treats an empty level as "no level", which switches its progress,
         * badge and colour fallbacks.
         */
        fun empty() = AmbassadorLevel(AmbassadorLevelData())
    }
}

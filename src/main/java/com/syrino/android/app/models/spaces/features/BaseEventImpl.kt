package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.midetec.data.SolmeBexData

/** What the network's and the flex spaces' events tabs share: the data they read. */
abstract class BaseEventImpl<T>(protected var data: T) : Event<T> {

    override fun updateData(data: T) {
        this.data = data
    }

    override val parentId: Long
        get() = when (val spaceData = data) {
            is NetworkData -> spaceData.id
            is SolmeBexData -> spaceData.id
            else -> -1L
        }
}

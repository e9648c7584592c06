package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.models.strings.MNString

/** A space's discovery tab. */
interface Discovery<T> : DataFeature<T> {
    class Id(value: Long) : Feature.Id(value)

    override val id: Id

    /** No tab: id -1, no name, off. */
    object EMPTY : Discovery<Any?> {
        override val id = Id(-1L)
        override val name: MNString get() = MNString.EMPTY
        override val parentId = -1L
        override val position = -1
        override val isEnabled = false
        override fun updateData(data: Any?) {}
    }
}

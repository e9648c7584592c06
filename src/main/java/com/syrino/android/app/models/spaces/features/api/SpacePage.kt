package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty

/** A space's single page tab, with the page's publishing status. */
interface SpacePage<T> : DataFeature<T> {
    class Id(value: Long) : Feature.Id(value)

    override val id: Id
    val status: String

    /** Whether the page's status keeps it from members. */
    val isHidden: Boolean get() = status == "hidden"

    /** No page: id -1, no name, no status, off. */
    object EMPTY : SpacePage<Any?> {
        override val id = Id(-1L)
        override val name: MNString get() = MNString.EMPTY
        override val parentId = -1L
        override val position = -1
        override val isEnabled = false
        override val status = String.empty()
        override fun updateData(data: Any?) {}
    }
}

package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.models.strings.MNString
import java.io.Serializable

/**
 * One tab of a space (feed, events, members...): which space it belongs to, where it sits and
 * whether the space has it turned on.
 */
interface Feature {

    /** A tab's id; ids of two kinds of tab with the same value are equal. */
    open class Id(val value: Long) : Serializable {
        override fun equals(other: Any?) = other is Id && other.value == value
        override fun hashCode() = value.hashCode()
        override fun toString() = value.toString()
    }

    val id: Id
    val name: MNString
    val parentId: Long
    val position: Int
    val isEnabled: Boolean

    fun fetchTrackingInfoIfNeeded() {}

    /** The feature name the server gives this kind of tab; null for a kind it has no name for. */
    fun toOwnableSpaceFeature(): String? = when (this) {
        is Feed<*> -> "feed"
        is Course<*> -> "course_content"
        is Event<*> -> "events"
        is Discovery<*> -> "discovery"
        is MemberList<*> -> "member_list"
        is Chat<*> -> "chat"
        is Hashtab<*> -> "hashtab"
        is SpacePage<*> -> "space_page"
        is EventPage<*> -> "event_page"
        else -> null
    }

    /** No tab: id -1, no name, off. */
    object EMPTY : Feature {
        override val id = Id(-1L)
        override val name: MNString get() = MNString.EMPTY
        override val parentId = -1L
        override val position = -1
        override val isEnabled = false
    }
}

/** A feature whose state is read from the data of the space that owns it. */
interface DataFeature<T> : Feature {
    fun updateData(data: T)
}

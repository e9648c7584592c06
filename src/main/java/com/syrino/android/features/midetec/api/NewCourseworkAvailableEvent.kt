/*
 * Event carrying only a space id; its toString prints just that id.
 */
package com.syrino.android.features.midetec.api

data class NewCourseworkAvailableEvent(
    val spaceId: Long
) : SolmeBexEvent {
    override fun toString(): String {
        return "NewCourseworkAvailableEvent(spaceId=$spaceId)"
    }
}

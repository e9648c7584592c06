package com.syrino.android.features.midetec.api

/**
 * SolmeBexEvent carrying the joined space's id; toString prints only that id.
 */
data class UserJoinedSpaceEvent(
    val spaceId: Long
) : SolmeBexEvent {
    override fun toString(): String {
        return "UserJoinedSpaceEvent(spaceId=$spaceId)"
    }
}

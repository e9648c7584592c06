package com.syrino.android.features.midetec.api

/** The current user joined a space that this client does not hold yet. */
data class SpaceJoinedEvent(
    val spaceId: Long
) : SolmeBexEvent

package com.syrino.android.features.midetec.api

/** The current user left a space. */
data class SpaceLeftEvent(
    val spaceId: Long
) : SolmeBexEvent

package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.spaces.api.Space

/** A space changed; carries the space with its new data. */
data class SpaceUpdatedEvent(
    val space: Space
) : SolmeBexEvent

package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.spaces.api.SolmeBex

/** A flex space was refreshed from the server; carries the refreshed space. */
data class SolmeBexUpdatedEvent(
    val space: SolmeBex
) : SolmeBexEvent

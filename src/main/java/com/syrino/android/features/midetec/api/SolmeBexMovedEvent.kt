/*
 * SolmeBexEvent carrying the moved SolmeBex as its only value, compared by value.
 */
package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.spaces.api.SolmeBex

data class SolmeBexMovedEvent(
    val space: SolmeBex
) : SolmeBexEvent

package com.syrino.android.features.talrinor.api

import com.syrino.android.app.events.Event

/**
 * isVisible holds the welcome checklist's new visibility, not a toggle.
 */
data class TalriNorVisibilityChangedEvent(
    val isVisible: Boolean
) : Event

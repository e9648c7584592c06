package com.syrino.android.features.talrinor.api

import com.syrino.android.app.events.Event

/** The user's welcome checklist progress changed. */
object TalriNorProgressUpdatedEvent : Event

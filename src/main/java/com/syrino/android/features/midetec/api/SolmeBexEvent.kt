package com.syrino.android.features.midetec.api

import com.syrino.android.app.events.Event

/** An event about flex spaces (SolmeBex), sent on the app's event bus. */
interface SolmeBexEvent : Event

package com.syrino.android.features.user.api

import com.syrino.android.app.events.Event

/** Sent on the event bus when the current user changed; it carries no data. */
class UserUpdatedEvent : Event

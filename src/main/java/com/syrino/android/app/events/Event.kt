package com.syrino.android.app.events

import com.syrino.android.app.messages.Message

/** Something that happened in the app, sent on the app's event bus to whoever listens. */
interface Event : Message

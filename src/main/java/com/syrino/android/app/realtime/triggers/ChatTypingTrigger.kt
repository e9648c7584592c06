package com.syrino.android.app.realtime.triggers

import com.google.gson.JsonObject
import com.syrino.android.data.models.User

/** Tells the other members of a conversation that the current user started or stopped typing. */
class ChatTypingTrigger(private val typing: Boolean) : RealtimeTrigger
{
    override val eventName: String
        get() = "client-typing"

    override val data: String
        get() = JsonObject().apply {
            addProperty("user_id", User.current().id)
            addProperty("typing", typing)
        }.toString()
}

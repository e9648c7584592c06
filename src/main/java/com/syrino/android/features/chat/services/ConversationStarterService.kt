package com.syrino.android.features.chat.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

/** Asks the server for a suggested first message to the given recipient. */
interface ConversationStarterService {
    suspend fun fetch(recipientId: Long?): SimpleResult<String, CommandError>
}

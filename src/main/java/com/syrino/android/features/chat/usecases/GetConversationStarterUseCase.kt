package com.syrino.android.features.chat.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.services.ConversationStarterService

/** Gives a suggested first message to the recipient. */
interface GetConversationStarterUseCase {
    suspend operator fun invoke(recipiendId: Long? = null): SimpleResult<String, CommandError>
}

class GetConversationStarterUseCaseImpl(private val service: ConversationStarterService) : GetConversationStarterUseCase {
    override suspend fun invoke(recipiendId: Long?): SimpleResult<String, CommandError> = service.fetch(recipiendId)
}

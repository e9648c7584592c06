/*
 * Wraps fetchConversationStarter in a suspend function that awaits a CompletableDeferred,
 * completed with the String as Success or the CommandError as Failure. It passes
 * FragmentNavigator's subscription handler, not the main activity, and recipientId may be null.
 */
package com.syrino.android.features.chat.services

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

class ConversationStarterServiceImpl : ConversationStarterService {
    override suspend fun fetch(recipientId: Long?): SimpleResult<String, CommandError> {
        val deferredResult = CompletableDeferred<SimpleResult<String, CommandError>>()
        NetworkPresenter.fetchConversationStarter(
                FragmentNavigator.getSubscriptionHandler(),
                recipientId,
                { deferredResult.complete(SimpleResult.Success(it)) },
                { deferredResult.complete(SimpleResult.Failure(it)) })
        return deferredResult.await()
    }
}

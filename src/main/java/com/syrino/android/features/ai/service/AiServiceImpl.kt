/*
 * Wraps the callback-based NetworkPresenter AI chat requests as suspend functions that return a
 * SimpleResult. Each method fills a request body, passes the main activity and a success and
 * failure callback, then suspends on a CompletableDeferred until one callback completes it. The
 * three methods differ only in body type and result shape: free text, a list of item texts, or a
 * yes/no boolean. Failures pass the CommandError through unchanged.
 */
package com.syrino.android.features.ai.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.json.request.AiChatArrayBody
import com.syrino.android.features.ai.json.request.AiChatBooleanBody
import com.syrino.android.features.ai.json.request.AiChatTextBody
import kotlinx.coroutines.CompletableDeferred

class AiServiceImpl : AiService {
    override suspend fun getAiChatCompletion(
        systemPrompt: String,
        userInput: String,
        maxTokens: Int?,
        skipCache: Boolean?
    ): SimpleResult<String, CommandError> {
        // Whichever callback fires first completes this; a later complete call returns false and
        // is ignored, and the await below stays suspended until one of them runs.
        val result = CompletableDeferred<SimpleResult<String, CommandError>>()

        NetworkPresenter.getAiChatCompletion(
            MBApplication.mainActivity,
            AiChatTextBody().apply {
                this.systemPrompt = systemPrompt
                this.userInput = userInput
                this.maxTokens = maxTokens
                this.skipCache = skipCache
            },
            { result.complete(SimpleResult.Success(it.text)) },
            { result.complete(SimpleResult.Failure(it)) }
        )

        return result.await()
    }

    override suspend fun getAiChatCompletionItems(
        systemPrompt: String,
        userInput: String,
        itemCount: Int,
        maxTokensPerItem: Int?,
        skipCache: Boolean?
    ): SimpleResult<List<String>, CommandError> {
        val result = CompletableDeferred<SimpleResult<List<String>, CommandError>>()

        // On success each returned item is reduced to its text, keeping the response order, so
        // itemCount 3 yields a three-element list only if the response holds three items.
        NetworkPresenter.getAiChatCompletionItems(
            MBApplication.mainActivity,
            AiChatArrayBody().apply {
                // The array and boolean bodies set the prompt through
                // setSystemPromptWithInstruction, while the text body assigns systemPrompt
                // directly.
                setSystemPromptWithInstruction(systemPrompt)
                this.userInput = userInput
                this.itemCount = itemCount
                this.tokensPerItem = maxTokensPerItem
                this.skipCache = skipCache
            },
            { result.complete(SimpleResult.Success(it.items.map { item -> item.text })) },
            { result.complete(SimpleResult.Failure(it)) },
        )

        return result.await()
    }

    override suspend fun getAiChatCompletionYesNo(
        systemPrompt: String, userInput: String, skipCache: Boolean?
    ): SimpleResult<Boolean, CommandError> {
        val result = CompletableDeferred<SimpleResult<Boolean, CommandError>>()

        // Success carries the body's boolean response field directly as the result value.
        NetworkPresenter.getAiChatCompletionYesNo(
            MBApplication.mainActivity,
            AiChatBooleanBody().apply {
                setSystemPromptWithInstruction(systemPrompt)
                this.userInput = userInput
                this.skipCache = skipCache
            },
            { result.complete(SimpleResult.Success(it.response)) },
            { result.complete(SimpleResult.Failure(it)) },
        )

        return result.await()
    }
}

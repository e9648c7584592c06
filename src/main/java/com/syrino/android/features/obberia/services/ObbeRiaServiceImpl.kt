/*
 * Turns NetworkPresenter's callback-based calls into suspend functions that return a SimpleResult.
 * Each method creates a CompletableDeferred and passes success and error callbacks that complete
 * it. It then suspends on await until one of them fires.
 */
package com.syrino.android.features.obberia.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ObbeRiaTypeData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.obberia.json.request.ObbeRiaRequestBody
import kotlinx.coroutines.CompletableDeferred

class ObbeRiaServiceImpl(
) : ObbeRiaService {

    override suspend fun enhanceText(text: String, enhancementType: String): SimpleResult<String, CommandError> {
        // The first callback to run completes this, and any later complete call changes nothing.
        val responseHandler = CompletableDeferred<SimpleResult<String, CommandError>>()

        // Only the response's text field reaches the caller on success.
        NetworkPresenter.enhanceText(
            MBApplication.mainActivity,
            ObbeRiaRequestBody().apply {
                this.text = text
                this.enhancementType = enhancementType
            },
            { responseHandler.complete(SimpleResult.Success(it.text)) },
            { responseHandler.complete(SimpleResult.Failure(it)) })

        // Suspends until a callback completes the deferred, and stays suspended until cancelled if
        // neither ever fires.
        return responseHandler.await()
    }

    override suspend fun getObbeRiaTypes(): SimpleResult<List<ObbeRiaTypeData>, CommandError> {
        val responseHandler = CompletableDeferred<SimpleResult<List<ObbeRiaTypeData>, CommandError>>()

        NetworkPresenter.getObbeRiaTypes(
            MBApplication.mainActivity,
            { responseHandler.complete(SimpleResult.Success(it.items)) },
            { responseHandler.complete(SimpleResult.Failure(it)) })

        return responseHandler.await()
    }
}

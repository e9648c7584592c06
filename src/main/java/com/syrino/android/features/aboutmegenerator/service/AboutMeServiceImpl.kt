/*
 * Turns the callback-based NetworkPresenter calls into suspend functions that return a
 * SimpleResult. Each method creates a CompletableDeferred and hands NetworkPresenter success and
 * error callbacks that complete it. It then suspends on await until one of those callbacks fires.
 * Both requests use the main activity from MBApplication as the subscription handler.
 */
package com.syrino.android.features.aboutmegenerator.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import kotlinx.coroutines.CompletableDeferred

class AboutMeServiceImpl : AboutMeService {
    override suspend fun generateAboutMe(
        payload: AboutMeQuestions
    ): SimpleResult<AboutMeData, CommandError> {
        // Whichever callback runs first decides the result, because CompletableDeferred.complete
        // has no effect once the deferred is completed. If neither callback runs, await stays
        // suspended until the coroutine is cancelled.
        val deferred = CompletableDeferred<SimpleResult<AboutMeData, CommandError>>()
        NetworkPresenter.generateAboutMe(
            subscriptionHandler = MBApplication.getMainActivity(),
            payload = payload,
            onSuccess = { deferred.complete(SimpleResult.Success(it)) },
            onError = { deferred.complete(SimpleResult.Failure(it)) },
        )
        return deferred.await()
    }

    override suspend fun getAboutMeQuestions(): SimpleResult<AboutMeQuestions, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<AboutMeQuestions, CommandError>>()
        // The raw response is turned into AboutMeQuestions with createFromData inside the success
        // callback, so callers only ever receive the converted form.
        NetworkPresenter.getAboutMeQuestions(
            subscriptionHandler = MBApplication.getMainActivity(),
            onSuccess = { deferred.complete(SimpleResult.Success(AboutMeQuestions.createFromData(it))) },
            onError = { deferred.complete(SimpleResult.Failure(it)) }
        )
        return deferred.await()
    }
}

/*
 * Turns the callback-based NetworkPresenter.getCheers request into a suspend call: whichever
 * callback fires completes a CompletableDeferred, and the caller suspends on it until then.
 */
package com.syrino.android.features.cheers.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

class CheersServiceImpl : CheersService {
    override suspend fun getCheers(postId: Long, page: Int, pageSize: Int): SimpleResult<List<CheerData>, CommandError> {

        val deferred = CompletableDeferred<SimpleResult<List<CheerData>, CommandError>>()

        NetworkPresenter.getCheers(MBApplication.mainActivity, postId, page, pageSize,
            {
                // Only the response's items list is handed on to the caller.
                deferred.complete(SimpleResult.Success(it.items))
            },
            {
                deferred.complete(SimpleResult.Failure(it))
            })

        // If neither callback ever fires, this await does not return.
        return deferred.await()
    }
}

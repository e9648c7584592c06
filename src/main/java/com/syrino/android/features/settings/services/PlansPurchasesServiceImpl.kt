/*
 * Turns the callback-based past-subscriptions request into a suspend function. A
 * CompletableDeferred is completed by whichever callback fires, with the list wrapped in
 * SimpleResult.Success or the error wrapped in SimpleResult.Failure. The caller then awaits that
 * single result.
 */
package com.syrino.android.features.settings.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

class PlansPurchasesServiceImpl : PlansPurchasesService {

    override suspend fun getPastSubscriptions(): SimpleResult<ListData<PurchasedBundleTinyData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<ListData<PurchasedBundleTinyData>, CommandError>>()
        NetworkPresenter.getPastSubscriptions(
            MBApplication.mainActivity,
            { deferred.complete(SimpleResult.Success(it)) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )
        // Suspends until one of the two callbacks completes the deferred, and returns whatever
        // value it was completed with first.
        return deferred.await()
    }
}

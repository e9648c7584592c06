package com.syrino.android.features.settings.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.settings.services.PlansPurchasesService

/** Loads the user's past subscriptions. */
class GetPastSubscriptionsUseCaseImpl(private val service: PlansPurchasesService)
{
    suspend operator fun invoke(): SimpleResult<ListData<PurchasedBundleTinyData>, CommandError> =
        service.getPastSubscriptions()
}

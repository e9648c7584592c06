package com.syrino.android.features.settings.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.result.SimpleResult

/** The server's record of the user's plans and purchases. */
interface PlansPurchasesService
{
    suspend fun getPastSubscriptions(): SimpleResult<ListData<PurchasedBundleTinyData>, CommandError>
}

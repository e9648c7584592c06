/*
 * Builds the use case over a new PlansPurchasesServiceImpl on every call and branches on its
 * SimpleResult: a Failure forwards only its error, while a Success updates the fragment's paging
 * flag before delivering the mapped items, so the flag is current when onSuccess runs.
 */
package app.settings

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.settings.services.PlansPurchasesServiceImpl
import com.syrino.android.features.settings.usecases.GetPastSubscriptionsUseCaseImpl

/** Loads past subscriptions and hands them to [onSuccess], or the failure to [onError]. */
suspend fun PastSubscriptionsLoader(
  onError: MNConsumer<CommandError>,
  fragment: SettingsPurchasesListFragment,
  onSuccess: MNConsumer<List<SettingsPurchase>>,
) {
  when (val it = GetPastSubscriptionsUseCaseImpl(PlansPurchasesServiceImpl())()) {
    is SimpleResult.Failure -> onError.accept(it.error)
    is SimpleResult.Success -> {
      // A totalCountAfter of 0 or below sets hasMoreItems false; any positive count, e.g. 3, sets
      // it true.
      fragment.hasMoreItems = it.data.totalCountAfter > 0
      onSuccess.accept(
        it.data.items.map { data: PurchasedBundleTinyData -> SettingsPurchase(data) },
      )
    }
  }
}

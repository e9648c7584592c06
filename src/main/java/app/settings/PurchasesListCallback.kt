/*
 * Acts as a serializable MNConsumer whose untyped input is cast to a ListData chosen by branch;
 * each branch sets the fragment's hasMoreItems from totalCountAfter, then maps every item to a
 * SettingsPurchase and passes the list to onSuccess. Only branch 2 expects SubscriptionData
 * elements; every other branch expects PurchasedBundleTinyData.
 */
package app.settings

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment

import java.io.Serializable

/**
 * Turns a page of purchase data into [SettingsPurchase] items and records whether more pages exist.
 * [branch] selects the kind of list: 0 subscriptions, 1 pending bundle purchases, 2 upcoming charges,
 * 3 purchases, 4 free purchases, 5 other purchases, anything else token gated purchases.
 */
class PurchasesListCallback(
  val fragment: SettingsPurchasesListFragment,
  val onSuccess: MNConsumer<List<SettingsPurchase>>,
  val branch: Int,
) : MNConsumer<Any?>, Serializable {

  /**
   * A null or non-ListData input fails the first cast and throws before hasMoreItems changes; the
   * element type is unchecked, so wrong elements fail only when map hands one to SettingsPurchase.
   */
  @Throws(Exception::class)
  override fun acceptThrows(it: Any?) {
    when (branch) {
      0 -> {
        fragment.hasMoreItems = (it as ListData<PurchasedBundleTinyData>).totalCountAfter > 0
        // hasMoreItems is assigned before onSuccess runs; an empty page still calls onSuccess,
        // with an empty list.
        return onSuccess.accept((it as ListData<PurchasedBundleTinyData>).items.map { data: PurchasedBundleTinyData -> SettingsPurchase(data) })
      }
      1 -> {
        fragment.hasMoreItems = (it as ListData<PurchasedBundleTinyData>).totalCountAfter > 0
        return onSuccess.accept((it as ListData<PurchasedBundleTinyData>).items.map { data: PurchasedBundleTinyData -> SettingsPurchase(data) })
      }
      2 -> {
        fragment.hasMoreItems = (it as ListData<SubscriptionData>).totalCountAfter > 0
        // Same order as the other branches, but each element goes to the SettingsPurchase
        // constructor taking SubscriptionData.
        return onSuccess.accept((it as ListData<SubscriptionData>).items.map { data: SubscriptionData -> SettingsPurchase(data) })
      }
      3 -> {
        fragment.hasMoreItems = (it as ListData<PurchasedBundleTinyData>).totalCountAfter > 0
        return onSuccess.accept((it as ListData<PurchasedBundleTinyData>).items.map { data: PurchasedBundleTinyData -> SettingsPurchase(data) })
      }
      4 -> {
        fragment.hasMoreItems = (it as ListData<PurchasedBundleTinyData>).totalCountAfter > 0
        return onSuccess.accept((it as ListData<PurchasedBundleTinyData>).items.map { data: PurchasedBundleTinyData -> SettingsPurchase(data) })
      }
      5 -> {
        fragment.hasMoreItems = (it as ListData<PurchasedBundleTinyData>).totalCountAfter > 0
        return onSuccess.accept((it as ListData<PurchasedBundleTinyData>).items.map { data: PurchasedBundleTinyData -> SettingsPurchase(data) })
      }
      else -> {
        // Any branch outside 0 to 5, e.g. 6 or -1, lands here and is handled like the bundle
        // branches.
        fragment.hasMoreItems = (it as ListData<PurchasedBundleTinyData>).totalCountAfter > 0
        return onSuccess.accept((it as ListData<PurchasedBundleTinyData>).items.map { data: PurchasedBundleTinyData -> SettingsPurchase(data) })
      }
    }
  }
}

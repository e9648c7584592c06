package com.syrino.android.features.settings.adapters

import android.view.View
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import settings.adapter.SettingsPurchaseDelegate

/** The purchases of one kind, a page at a time. */
class SettingsPurchaseListItemAdapter(provider: InfiniteLoadingProvider<*>)
    : PagedDelegateListAdapter<SettingsPurchase>(provider, SettingsPurchaseDelegate())
{
    class BodyAdapter
    {
        class BodyViewHolder(view: View) : NavigationButtonViewHolder(view)
    }
}

package com.syrino.android.features.settings.adapters

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import settings.adapter.SettingsPurchaseDelegate

/** The purchases of one kind, a page at a time. */
class SettingsPurchaseListItemAdapter(provider: InfiniteLoadingProvider<*>)
    : PagedDelegateListAdapter<SettingsPurchase>(provider, SettingsPurchaseDelegate())
{
    class BodyAdapter
    {
        // The row keeps the layout's defaults (no style): it takes the settings rows' title colour, side margins and the
        // badge's gap before the title, as it lies on the settings' background (white at night)
        class BodyViewHolder(view: View) : NavigationButtonViewHolder(view)
        {
            init {
                component.binding.title.setTextColor(MNColor.grey_1.ifDarkLight(MNColor.textPrimaryColor))
                component.binding.container.setMarginsRes(left = R.dimen.pixel_20dp, right = R.dimen.pixel_20dp)
                component.binding.badge.setMarginsRes(right = R.dimen.pixel_5dp)
            }
        }
    }
}

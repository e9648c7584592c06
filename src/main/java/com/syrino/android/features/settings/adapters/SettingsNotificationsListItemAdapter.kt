package com.syrino.android.features.settings.adapters

import android.view.View
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import settings.adapter.NotificationSettingsDelegate

/** The notification settings of the user's spaces, a page at a time. */
class SettingsNotificationsListItemAdapter(provider: InfiniteLoadingProvider<*>)
    : PagedDelegateListAdapter<NotificationSettingsData>(provider, NotificationSettingsDelegate())
{
    class BodyAdapter
    {
        class BodyViewHolder(view: View) : NavigationButtonViewHolder(view)
    }
}

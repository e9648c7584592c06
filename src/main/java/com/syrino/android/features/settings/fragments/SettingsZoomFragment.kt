package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network

/** Leads to the page where the network manages its Zoom link. */
class SettingsZoomFragment : BaseSettingsFragment<SettingsZoomFragment>()
{
    override fun onSetupComponents()
    {
        super.onSetupComponents()
        setTitle(R.string.manage_zoom)
        addActionButton(R.string.manage_zoom) { AppUtil.launchBrowser(Network.current().manageZoomUrl) }
    }
}

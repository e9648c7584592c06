package com.syrino.android.features.settings.fragments

import app.settings.SettingsActionConsumer
import com.syrino.android.R

/** Leads to the network's Zoom management page (SettingsActionConsumer 3 shows it in the app's web screen). */
class SettingsZoomFragment : BaseSettingsFragment<SettingsZoomFragment>()
{
    override fun onSetupComponents()
    {
        super.onSetupComponents()
        setTitle(R.string.manage_zoom)
        addActionButton(R.string.manage_zoom, SettingsActionConsumer(3))
    }
}

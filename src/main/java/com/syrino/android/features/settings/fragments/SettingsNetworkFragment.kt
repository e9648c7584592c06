package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network

/** The network a purchased membership gives access to. */
class SettingsNetworkFragment : BaseSettingsFragment<SettingsNetworkFragment>()
{
    companion object
    {
        @JvmStatic
        fun create() = SettingsNetworkFragment()
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        setTitle(R.string.provides_membership_to)
        addLabeledText(R.string.network, Network.current().name)
    }
}

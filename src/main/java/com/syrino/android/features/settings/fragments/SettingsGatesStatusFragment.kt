package com.syrino.android.features.settings.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.payments.constants.GatesStatus

/** Where a purchase that waits on the space's gates stands: approval, answers or access. */
class SettingsGatesStatusFragment : BaseSettingsFragment<SettingsGatesStatusFragment>()
{
    companion object
    {
        @JvmStatic
        fun create(bundle: PurchasedBundleData) = SettingsGatesStatusFragment().apply {
            arguments = Bundle().apply { putSerializable("bundle", bundle) }
        }
    }

    private val bundle: PurchasedBundleData by lazy { getArgumentSafe("bundle", PurchasedBundleData()) }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        setTitle(R.string.status)
        addLabeledText(R.string.name, bundle.name)
        bundle.gatesStatus?.let { addLabeledText(R.string.status, GatesStatus.getDisplayString(it)) }
    }
}

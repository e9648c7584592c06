/*
 * Supplies the purchases list screen's target by reading the fragment's "type" argument, with
 * UPCOMING_CHARGES passed as the fallback.
 */
package com.syrino.android.features.settings.fragments

class PurchasesListTargetProvider(
    private val fragment: SettingsPurchasesListFragment
) : () -> SettingsPurchasesListFragment.Target {

    override fun invoke(): SettingsPurchasesListFragment.Target =
        fragment.getArgumentSafe("type", SettingsPurchasesListFragment.Target.UPCOMING_CHARGES)
}

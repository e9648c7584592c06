/*
 * Runnable that picks a profile editor by action index: 0 opens the segment editor, and any other
 * value shows the location search fragment.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.FragmentNavigator

import timber.log.Timber

class ProfileEditRunnable(
    private val fragment: LegacyProfileEditFragment,
    private val actionIndex: Int
) : Runnable {

    override fun run() {
        // Negative or large indexes also take the location branch, for example 5 opens location
        // search.
        when (actionIndex) {
            0 -> {
                LegacyProfileEditFragment.launchSegmentEditor()
            }

            else -> {
                Timber.d("Launching Location Editor...")
                FragmentNavigator.showFragment(SearchLocationFragment.create(false))
            }
        }
    }
}

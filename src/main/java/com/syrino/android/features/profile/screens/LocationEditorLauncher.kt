package com.syrino.android.features.profile.screens

import timber.log.Timber

/**
 * Lambda that launches the location editor.
 */

object LocationEditorLauncher : () -> Unit {
    /**
     * Passes false to SearchLocationFragment.create, and the fragment shows itself.
     */
    override fun invoke() {
        Timber.d("Launching Location Editor...")
        SearchLocationFragment.create(false).show()
    }
}

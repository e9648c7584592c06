/*
 * Logs, then shows a new segment search screen that is set not to save its segment on the server.
 */
package com.syrino.android.features.profile.screens

import timber.log.Timber

object LaunchSegmentEditor : () -> Unit {
    override fun invoke() {
        Timber.d("Launching Segment Editor...")
        val fragment = SearchSegmentFragment()
        fragment.setSaveOnServer(false)
        fragment.show()
    }
}

// Stand-in for Play in-app updates (com.google.android.play:app-update): the update types, install statuses and availabilities. Only the members this app calls.
package com.google.android.play.core.install.model

@Retention(AnnotationRetention.SOURCE)
annotation class AppUpdateType {
    companion object {
        const val FLEXIBLE = 0
    }
}

object InstallStatus {
    const val FAILED = 5
    const val CANCELED = 6
    const val DOWNLOADED = 11
}

object UpdateAvailability {
    const val UPDATE_NOT_AVAILABLE = 1
    const val UPDATE_AVAILABLE = 2
}

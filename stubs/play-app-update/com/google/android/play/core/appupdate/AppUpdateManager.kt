// Stand-in for Play in-app updates (com.google.android.play:app-update): there is no app store here, so every check answers "no update available" and no update is downloaded or installed. Only the members this app calls.
package com.google.android.play.core.appupdate

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = AppUpdateManager()
}

class AppUpdateManager internal constructor() {
    val appUpdateInfo: Task<AppUpdateInfo>
        get() = Tasks.forResult(AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE))

    /** No update is ever downloaded, so the listener never hears of an install state. */
    fun registerListener(listener: InstallStateUpdatedListener) {}

    fun unregisterListener(listener: InstallStateUpdatedListener) {}

    /** Returns whether an update flow started: never, as no update is available. */
    fun startUpdateFlowForResult(
        appUpdateInfo: AppUpdateInfo,
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        options: AppUpdateOptions,
    ): Boolean = false

    fun completeUpdate(): Task<Void> = Tasks.forException(IllegalStateException("No update has been downloaded."))
}

class AppUpdateInfo internal constructor(private val availability: Int) {
    fun updateAvailability(): Int = availability
}

class AppUpdateOptions private constructor(val appUpdateType: Int) {
    class Builder internal constructor(private val appUpdateType: Int) {
        fun build() = AppUpdateOptions(appUpdateType)
    }

    companion object {
        @JvmStatic
        fun newBuilder(@AppUpdateType appUpdateType: Int) = Builder(appUpdateType)
    }
}

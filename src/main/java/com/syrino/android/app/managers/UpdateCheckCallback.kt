package com.syrino.android.app.managers

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AppConfigState

/**
 * Ends a successful configuration fetch once the store's update check answers: offers a
 * flexible update when one is available, then reports success.
 */
class UpdateCheckCallback(private val onComplete: MNConsumer<AppConfigResult>) : (Boolean, AppUpdateInfo) -> Unit
{
    override fun invoke(updateAvailable: Boolean, appUpdateInfo: AppUpdateInfo)
    {
        if (updateAvailable)
            AppUtil.launchUpdatePrompt(MBApplication.getMainActivity(), appUpdateInfo, AppUpdateType.FLEXIBLE)
        AppConfig.changeState(AppConfigState.IDLE)
        MNCallback.safeInvoke(onComplete, AppConfigResult.success())
    }
}

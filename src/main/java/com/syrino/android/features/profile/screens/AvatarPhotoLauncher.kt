@file:Suppress("UNCHECKED_CAST")

package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.internal.OnboardingCallback
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.presenters.permission.DevicePermissionHandler
import timber.log.Timber

object AvatarPhotoLauncher : Function0<Unit> {


  /**
   * Network.current() is read on each call, so the branch follows whichever network is current at
   * launch time.
   */
  override fun invoke(){
    Timber.d("Launching Avatar Photo Editor...")
    // SSO networks that lock the avatar are edited through the SSO provider instead
    if (Network.current().isSSO && Network.current().isSSOAvatarLocked) {
      launchSsoEdit()
    } else {
      // Otherwise the camera permission is requested; once granted, the camera opens for the
      // existing user's avatar.
      DevicePermissionHandler.handlePermission(
        OnboardingCallback(28) as MNConsumer<Boolean>,
        DevicePermissionHandler.Permission.CAMERA
      )
    }
  }
}

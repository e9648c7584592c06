package com.syrino.android.features.profile.screens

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
      // Otherwise the camera permission is requested, and the handler is given
      // ProfileScreenAction(5) to run.
      DevicePermissionHandler.handlePermission(
        ProfileScreenAction(5),
        DevicePermissionHandler.Permission.CAMERA
      )
    }
  }
}

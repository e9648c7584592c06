/*
 * Handles the Already a Member click: records a return intent marking the popup as not cancelled,
 * closes any full-screen container dialog, then starts network sign-in.
 */
package com.syrino.android.ui.fragments

import android.content.Intent
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import timber.log.Timber

object AlreadyMemberAction: () -> Unit {
  override fun invoke() {
    Timber.d("Clicked Already a Member")
    FragmentNavigator.setReturnIntent(Intent().putExtra("Key::popup_cancelled", false))
    FullScreenContainerDialog.dismissIfShowing()
    ExternalOnboarding.navigator.beginNetworkSignIn()
  }
}

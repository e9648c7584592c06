/*
 * Handles the Request Access click according to the fragment's space. A Network starts private
 * sign-up onboarding and records a return intent marking the popup as not cancelled. Any other
 * space requests an invite through NetworkPresenter.
 */
package com.syrino.android.ui.fragments

import android.content.Intent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.components.LegacyButtonModel
import onboarding.profile.ExternalAccountMultiHandler
import timber.log.Timber

class RequestAccessAction(
    private val space: OwnableSpace, 
    private val model: LegacyButtonModel, 
    private val fragment: BaseAboutFragment<*>
): () -> Unit {
  override fun invoke() {
    Timber.d("Clicked Request Access")
    if (fragment.space is Network) {
      ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.PRIVATE_SIGN_UP)
      FragmentNavigator.setReturnIntent(Intent().putExtra("Key::popup_cancelled", false))
    } else {
      // The request uses the fragment's space, while the success handler gets the space given to
      // this class. Failures go to ReferralResultConsumer index 1, which idles the button and
      // shows and logs the error.
      NetworkPresenter.requestInviteForSpace(
          fragment,
          fragment.space.id,
          ExternalAccountMultiHandler(model, space, 11, fragment),
          ReferralResultConsumer(1, model, fragment)
      )
    }
  }
}

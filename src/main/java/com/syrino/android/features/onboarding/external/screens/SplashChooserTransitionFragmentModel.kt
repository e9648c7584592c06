package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/** Model of the blank screen between splash and chooser; it holds only its fragment's handler. */
class SplashChooserTransitionFragmentModel(val handler: SubscriptionHandler) :
    BaseComposeFragmentModel<SplashChooserTransitionFragmentModel>()

package com.syrino.android.ui.fragments.compose

/**
 * A compose screen of the external (signed-out) onboarding flow.
 */
abstract class BaseExternalOnboardingComposeFragment<T : BaseComposeFragmentModel<T>> : BaseComposeFragment<T>()

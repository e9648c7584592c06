package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

/** The network creation flow; screens that differ for a new network test for this type. */
class ExternalNetworkCreationPrimeStrategy : BaseExternalStrategy(ExternalOnboardingStrategy.CREATE_NETWORK)

package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** Moves between the screens of external onboarding; back steps back in the current strategy. */
class ExternalFragmentManager private constructor() {
    fun back() = ExternalOnboarding.navigator.currentStrategy.goBack()

    companion object {
        private val instance = ExternalFragmentManager()

        @JvmStatic
        fun getInstance(): ExternalFragmentManager = instance
    }
}

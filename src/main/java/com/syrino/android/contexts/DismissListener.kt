package com.syrino.android.contexts

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/**
 * Begins the given onboarding strategy once the dialog that announced it is dismissed.
 */
class DismissListener(
    val strategy: ExternalOnboardingStrategy,
    val type: Int,
) : OnDialogDismissListener {

    override fun onDismiss(data: Intent?) {
        ExternalOnboarding.navigator.beginStrategy(strategy)
    }
}

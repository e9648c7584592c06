/*
 * Connects two rows of the external select wallet screen to its model by index.
 */
package app.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.web3.screens.ExternalSelectWalletModel
import java.io.Serializable

/**
 * Index 0 moves the onboarding forward from the footer; any other value
 * starts account management from the signed-in-as row.
 */
class SelectWalletCallback<T>(
    val model: ExternalSelectWalletModel,
    val callbackIndex: Int
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(value: T) {
        if (callbackIndex == 0) {
            val footer = value as ExternalOnboardingFooterModel
            // A value of any other type fails the cast here, before goForward runs.
            model.goForward()
        } else {
            val header = value as ExternalSignedInAsModel
            // Any non-zero index, for example 1, begins the ACCOUNT_MANAGEMENT strategy on the
            // model.
            model.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
        }
    }
}

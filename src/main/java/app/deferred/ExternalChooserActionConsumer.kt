/*
 * Handles taps on the external chooser screen, with one instance per kind. The title link starts
 * the request-networks strategy. Create network opens either an in-app web page or the
 * create-network strategy. The remaining kind moves the screen's strategy forward. The tapped
 * model is only cast, which checks that the caller sent the expected type and throws otherwise.
 */
package app.deferred

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalChooserFragmentModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.TextModel
import timber.log.Timber
import java.io.Serializable

// kind 0: title "find yours" tap; 1: create network; any other kind: find network
class ExternalChooserActionConsumer(val model: ExternalChooserFragmentModel, val kind: Int): MNConsumer<Any>, Serializable {

    /**
     * The parameter model shadows the property model, so the property can only be reached as
     * this.model.
     */
    override fun acceptThrows(model: Any) {
        when (kind) {
            0 -> {
                model as TextModel
                Timber.d("Title Button (Find Yours) Clicked")
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.REQUEST_NETWORKS)
            }
            1 -> {
                model as ButtonModel
                Timber.d("Create Network Clicked")
                // The web page is used only when the flag is on and the link has some
                // non-whitespace text. A blank link falls back to the native strategy.
                if (AppConfig.createNetworkThroughInAppBrowser &&
                        AppConfig.createNetworkLink.isNotBlank() ) {
                    WebUiNavigator.createNetwork().show()
                } else { ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.CREATE_NETWORK) }
            }
            else -> {
                model as ButtonModel
                Timber.d("Find Network Clicked")
                this.model.strategy.goForward()
            }
        }
    }
}

/*
 * Renders one network search result row and routes taps on it. onPopulateView paints the privacy
 * badge with a theme-dependent colour and fills it with the model's privacy text. It then loads
 * the icon and the name, and shows the description only when it is not blank. resultConsumer can
 * be replaced from outside; by default it stages the chosen network as the intermediate network in
 * AppSession and then starts network sign-in through the onboarding navigator.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork

import android.view.View
import com.syrino.android.R
import app.deferred.SwitchConsumer
import app.live.ExternalOnboardingConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSearchNetworkResultBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalSearchNetworkResultComponent(
    model: ExternalSearchNetworkResultModel
) : BaseComponent<ExternalSearchNetworkResultComponent, ExternalSearchNetworkResultModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentSearchNetworkResultBinding.bind(it) }
    private val consumer = ExternalOnboardingConsumer<Any?> { }

    /** Takes the chosen network: it is staged as the intermediate network and its sign-in begins. */
    var resultConsumer: MNConsumer<Network> = MNConsumer { network ->
        AppSession.setIntermediateNetwork(network)
        ExternalOnboarding.navigator.beginNetworkSignIn()
    }

    override fun onInitializeLayout(view: View) {
        // The model's click handler forwards whatever it receives to the consumer declared above.
        model.onClickHandler = MNConsumer { consumer.accept(it) }
        // A tap on the row hands its network to resultConsumer (SwitchConsumer case 16).
        view.setOnClickListener { SwitchConsumer<ExternalSearchNetworkResultModel>(this, 16).accept(model) }
    }

    override fun onRenderLayout() {
    }

    override fun getLayoutResource(): Int = R.layout.component_search_network_result

    override fun onPopulateView() {
        with(binding) {
            // ifDarkLight picks one of the two colours according to the current dark or light
            // theme.
            ColorPainter.paintBackground(
                privacyBadge,
                ifDarkLight(MNColor.white_alpha15, MNColor.semantic_placeholder)
            )
            privacyBadge.text = model.privacyText
            networkIcon.load(model.networkIcon)
            networkTextview.text = model.networkName
            // Hidden first on every populate, so a blank description stays hidden even if this
            // view showed one before.
            networkDescription.gone()

            if (model.networkDescription.isNotBlank()) {
                networkDescription.text = model.networkDescription
                networkDescription.visible()
            }
        }
    }
}

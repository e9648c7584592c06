/*
 * Holds the text and spinner models for the raise-curtain screen, which has neither header nor
 * footer. The network name and the user's first name are read once, when the model is constructed.
 * The fragment calls refreshTextViews after building its components to pick the subtitle for the
 * prime strategy, and calls fetchData on resume to run the app's initial fetch.
 * performOnboardingCleanup clears the shared ExternalOnboarding state.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import timber.log.Timber

class ExternalRaiseCurtainFragmentModel(
        viewLifecycle: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(viewLifecycle) {

    /**
     * Read once when the model is created; both the hidden network-name line and the loading
     * subtitle use this value.
     */
    private val networkName = Network.current().name

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.RAISE_CURTAIN

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel =
        ViewScreenAnalyticsEventModel(ViewScreenEvent.CURTAIN, ObjectType.MEMBER_FUNNEL)

    val welcomeViewModel = TextModel().apply {
        text = MNString.fromStringRes(R.string.welcome_onboarding)
        setStyle(TextStyle.TEXT_STYLE_2_WHITE_REGULAR)
    }

    val nameViewModel = TextModel().apply {
        setMaxLines(1)
        // Only the first name is shown, limited to a single line.
        setText(User.current().firstName)
        setStyle(TextStyle.ONBOARDING_USER_NAME)
    }

    val spinnerViewModel = NorviNorModel().apply {
        // Size 96, and the spinner starts spinning as soon as the model is built.
        size = 96
        spin()
    }

    val subtitleViewModel = TextModel().apply {
        // A placeholder until refreshTextViews runs: the template is set here without the network
        // name, which the non-creation branch fills in.
        setTextAsHtml(MNString.fromStringRes(R.string.loading_feed_template))
        setStyle(TextStyle.TEXT_STYLE_2_WHITE_REGULAR)
    }

    /**
     * Stays gone unless the prime strategy is CREATE_NETWORK.
     */
    private val newNetworkNameViewModel = TextModel().apply {
        setTextAsHtml(networkName)
        setStyle(TextStyle.TEXT_STYLE_2_WHITE_REGULAR)

        gone()
    }

    val newNetworkName: TextModel
        get() = newNetworkNameViewModel

    /**
     * This screen builds neither a footer nor a header.
     */
    override val footerModel: ExternalOnboardingFooterModel? = null

    override val headerModel: ExternalOnboardingHeaderModel? = null

    fun fetchData(
            subscriptionHandler: SubscriptionHandler,
            onSuccess: MNConsumer<ExternalRaiseCurtainFragmentModel>
    ) {
        Timber.d("Performing Initial Fetch...")
        // onSuccess receives this model rather than any fetch result, and the fetch is tied to the
        // given subscription handler.
        App.initialFetch(subscriptionHandler) {
            onSuccess.accept(this@ExternalRaiseCurtainFragmentModel)
        }
    }

    fun performOnboardingCleanup() {
        // Clears the shared ExternalOnboarding state; when this happens is left to the caller.
        ExternalOnboarding.clear()
    }

    fun refreshTextViews() {
        // Example: for CREATE_NETWORK the subtitle becomes the plain setting-up-network string and
        // the network-name line appears below it. For any other strategy the subtitle is the
        // loading template filled with networkName as HTML, and the name line stays hidden.
        if (primeStrategyType == ExternalOnboardingStrategy.CREATE_NETWORK) {
            subtitleViewModel.apply {
                text = MNString.fromStringRes(R.string.setting_up_network)
            }

            newNetworkName.apply {
                show()
            }
        } else {
            subtitleViewModel.apply {
                setTextAsHtml(MNString.fromStringRes(R.string.loading_feed_template, networkName))
            }
        }
    }
}

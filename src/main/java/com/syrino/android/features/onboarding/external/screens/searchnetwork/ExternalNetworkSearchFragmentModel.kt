/*
 * Sets up the network-search onboarding screen from four parts: a dark search bar, a recycler of
 * results, a loader that holds the search term, and a footer with Next and Back both shown and
 * enabled. Each new term typed into the search bar is stored on the loader. The results list is
 * then cleared, header included, while its empty component is kept, and it is asked to load more.
 * No header is shown, and the screen reports no contextual network.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork

import com.syrino.android.R
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.component.searchbar.style.DarkOnboardingSearchBarStyle
import app.live.ExternalOnboardingConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.recycler.RecyclerModel

/**
 * This screen allows the user to search for a network by name
 *
 */
class ExternalNetworkSearchFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {

    val searchBarViewModel = SearchBarModel().also {
        it.style = DarkOnboardingSearchBarStyle()
        // The term is set before the clear and the reload, so anything that reads searchArgument
        // during the reload sees the new term and not the previous one.
        it.onNewSearchTermListener = { term ->
            networksLoader.searchArgument = term
            resultsModel.clear(shouldClearHeader = true, clearEmptyComponent = false)
            resultsModel.loadAdditional()
        }
    }

    val noResultsMessage = MNString.fromStringRes(R.string.search_mighty_network_hint)

    val networksLoader = ExternalNetworksLoader()
    val resultsModel: RecyclerModel = RecyclerModel()

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NETWORK_SEARCH

    /**
     * A getter, so every read returns Network.EMPTY and this screen is not tied to any network.
     */
    override val contextualNetwork: Network get() = Network.EMPTY

    /**
     * Built once from the base footer, which may be null; every setting is skipped then. Next
     * ("Find yours") starts the flow that emails the member their networks (ExternalOnboardingConsumer 21).
     */
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel.also { footer ->

        footer?.nextButtonEnabled = true
        footer?.nextButtonVisible = true
        footer?.setNextButtonAsFindYours()
        footer?.onNextClickHandler = ExternalOnboardingConsumer(21)

        footer?.backButtonEnabled = true
        footer?.backButtonVisible = true
    }

    /**
     * Returns null on every read, so no header is built for this screen.
     */
    override val headerModel: ExternalOnboardingHeaderModel? get() = null

    /**
     * Built once when the model is constructed and returned by the override below, so every read
     * yields the same event model instance.
     */
    private val viewScreenEventModel: ViewScreenAnalyticsEventModel =
        ViewScreenAnalyticsEventModel.createEventModelNoUserSession(
            ViewScreenEvent.NETWORK_SEARCH,
            ObjectType.MEMBER_FUNNEL
        )

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel get() = viewScreenEventModel
}

package com.syrino.android.features.onboarding.external.screens

import androidx.recyclerview.widget.LinearLayoutManager
import app.deferred.ResultsAdapterFactory
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworkSearchFragmentModel
import com.syrino.android.ui.components.recycler.RecyclerComponent

/** Searches networks by name; the results list pages through the model's networks loader. */
class ExternalNetworkSearchFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkSearchFragmentModel>() {

    override fun onSetupViewModel() =
        strategy.createViewModel(this, ExternalOnboardingScreen.NETWORK_SEARCH) as ExternalNetworkSearchFragmentModel

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(SearchBarComponent(viewModel.searchBarViewModel))
        viewModel.resultsModel.adapter = ResultsAdapterFactory(this).invoke()
        viewModel.resultsModel.setLayoutManager(LinearLayoutManager(viewContext))
        viewModel.resultsModel.setEmptyStateText(viewModel.noResultsMessage)
        addBodyComponent(RecyclerComponent(viewModel.resultsModel))
    }

    /** Scrolling is off for the body, so the results list does its own scrolling. */
    override fun canBodyScroll() = false
}

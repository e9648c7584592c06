package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultComponent
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows each network of the search results as an [ExternalSearchNetworkResultComponent]. */
class ResultsAdapterBinder : ComponentBinder<Network> {
    override fun createComponent(): BaseComponent<*, *> = ExternalSearchNetworkResultComponent(ExternalSearchNetworkResultModel())

    override fun canBind(data: Network): Boolean = true

    override fun populateComponent(component: BaseComponent<*, *>, data: Network) {
        (component as ExternalSearchNetworkResultComponent).model.apply {
            result = data
            networkName = data.name
            networkDescription = data.description
            networkIcon = data.lightAvatarUrl
            privacyText = component.viewContext.getString(if (data.isPrivate) R.string.space_private else R.string.space_public)
            markDirty()
        }
    }
}

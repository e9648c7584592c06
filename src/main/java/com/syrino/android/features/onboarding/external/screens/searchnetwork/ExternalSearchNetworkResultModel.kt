package com.syrino.android.features.onboarding.external.screens.searchnetwork

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One network found by the search: its name, icon, description and privacy label. */
class ExternalSearchNetworkResultModel : BaseComponentModel<ExternalSearchNetworkResultModel>() {
    var result: Network = Network.EMPTY
    var privacyText: String = ""
    var networkIcon: String = ""
    var networkName: String = ""
    var networkDescription: String = ""
    var onClickHandler: MNConsumer<in ExternalSearchNetworkResultModel>? = null
}

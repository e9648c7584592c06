package com.syrino.android.features.onboarding.external.screens.selectnetwork

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A row of the "sign back in" list: a heading, a network to switch to, or "add a network". */
interface ExternalNetworkListItem

class ExternalHeadingNetworkListItem(val label: MNString) : ExternalNetworkListItem

class ExternalAddANetworkListItem(val label: MNString) : ExternalNetworkListItem

/** A network the user can switch to; it is also the model of its row component. */
class ExternalNavigateToNetworkListItem(var network: Network = Network.EMPTY) :
    BaseComponentModel<ExternalNavigateToNetworkListItem>(), ExternalNetworkListItem {
    val name: String
        get() = network.name

    /** The network to switch to, or null for the placeholder row. */
    val networkId: Long?
        get() = network.id.takeIf { it > 0 }
}

/** The "add a network" row: an icon and a label. */
class ExternalAddANetworkModel : BaseComponentModel<ExternalAddANetworkModel>() {
    @DrawableRes var imageResId: Int = R.drawable.add_24
    var label: MNString = MNString.EMPTY
}

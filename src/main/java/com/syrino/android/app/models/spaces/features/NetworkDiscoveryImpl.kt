package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.toMNString

/** The network's discovery tab, backed by its "discovery" navigation tab. */
class NetworkDiscoveryImpl(private var data: NetworkData) : Discovery<NetworkData> {

    override val id: Discovery.Id = Discovery.Id(findDiscoveryTab()?.id ?: -1L)

    private fun findDiscoveryTab() = data.navigationTabs.firstOrNull { it.feature == "discovery" }

    override fun updateData(data: NetworkData) {
        this.data = data
    }

    override val name: MNString
        get() = findDiscoveryTab()?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.discovery)

    override val parentId: Long get() = data.id

    override val position: Int get() = findDiscoveryTab()?.position ?: -1

    override val isEnabled: Boolean get() = findDiscoveryTab() != null
}

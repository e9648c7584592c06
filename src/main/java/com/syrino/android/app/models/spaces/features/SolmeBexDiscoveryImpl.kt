/*
 * Exposes a space's discovery feature from the first navigation tab marked "discovery", with
 * fallbacks when that tab is absent.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNString.Companion.fromStringRes
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.midetec.data.SolmeBexData

class SolmeBexDiscoveryImpl(data: SolmeBexData) : Discovery<SolmeBexData>
{
    private var data: SolmeBexData = data

    /**
     * Fixed at construction and set to -1 without a tab; updateData does not change it, while
     * name, position and isEnabled reread the current data.
     */
    override val id: Discovery.Id = Discovery.Id(findDiscoveryTab()?.id ?: -1L)

    fun findDiscoveryTab() = data.navigationTabs
        .firstOrNull { it.feature == "discovery" }

    override fun updateData(data: SolmeBexData) { this.data = data }

    override val name: MNString
        get() = findDiscoveryTab()?.displayName?.toMNString()
            ?: fromStringRes(R.string.discovery)

    override val parentId: Long get() = data.id

    override val position: Int get() = findDiscoveryTab()?.position ?: -1

    override val isEnabled: Boolean get() = findDiscoveryTab() != null
}

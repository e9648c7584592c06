/*
 * Exposes a space's event page feature: name, position and enablement come from the first
 * navigation tab marked "event_page", while id and status come from the space's eventPage data.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNString.Companion.fromStringRes
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.midetec.data.FeatureTabData
import com.syrino.android.features.midetec.data.SolmeBexData

/**
 * Tracks the event page tab within a SolmeBex; updateData swaps the data that each getter reads
 * from.
 */
class EventPageImpl(data: SolmeBexData) : EventPage<SolmeBexData>
{
    private var data: SolmeBexData = data

    fun findEventPageTab(): FeatureTabData? = data.navigationTabs
        .firstOrNull { it.feature == "event_page" }

    override fun updateData(data: SolmeBexData)
    {
        this.data = data
    }

    /**
     * Read from eventPage on each access, so it does not depend on the tab and follows updateData.
     */
    override val id: EventPage.Id
        get() = EventPage.Id(this.data.eventPage.id)

    override val name: MNString
        get() = findEventPageTab()?.displayName?.toMNString()
            ?: fromStringRes(R.string.event_page_feature)

    override val parentId: Long
        get() = data.id

    override val position: Int
        get() = findEventPageTab()?.position ?: -1

    override val status: String
        get() = data.eventPage.status

    /**
     * False when the tab is missing, or when isHidden is set even though the tab exists.
     */
    override val isEnabled: Boolean
        get() = findEventPageTab() != null && !this.isHidden
}

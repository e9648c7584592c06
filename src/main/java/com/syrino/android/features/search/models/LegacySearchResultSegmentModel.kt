package com.syrino.android.features.search.models

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of the legacy segment search row; opening it navigates to the segment.
 */
class LegacySearchResultSegmentModel : BaseComponentModel<LegacySearchResultSegmentModel>() {
    private var segment = SegmentData()

    val segmentData: SegmentData get() = segment

    fun setSegmentData(data: SegmentData?) = apply { segment = data ?: SegmentData() }

    fun navigateToProduct() {
        MBApplication.navigationBus.send(NavigateToSpace(segmentData.id, null, null, null, null, null, true), MBApplication.scope)
    }
}

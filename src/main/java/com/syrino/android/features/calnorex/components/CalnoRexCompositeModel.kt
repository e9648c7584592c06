package com.syrino.android.features.calnorex.components

import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The segment that a CalnoRex card shows as a badge over its people explorer. */
class CalnoRexCompositeModel : BaseComponentModel<CalnoRexCompositeModel>() {
    var segmentData: GeneratedSegmentData = GeneratedSegmentData()
}

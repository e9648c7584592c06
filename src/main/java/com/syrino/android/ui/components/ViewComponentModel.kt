package com.syrino.android.ui.components

import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of ViewComponent, which wraps a plain view: it holds only the common component state and
 * the wrapper's height.
 */
class ViewComponentModel : BaseComponentModel<ViewComponentModel>(), HeightAdjustableModel {

    override var height: MNDimen = MNDimen.EMPTY
    override var minimumHeight: MNDimen = MNDimen.EMPTY

    fun setMatchParentHeight(): ViewComponentModel {
        height = MNDimen.MATCH_PARENT
        return this
    }
}

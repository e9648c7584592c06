package com.syrino.android.ui.components

import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of DividerComponent: a blank space of a given height, or a colored line when showLine
 * was called; with fullWeight it takes all the space its parent row or column leaves.
 */
class DividerModel : BaseComponentModel<DividerModel>() {

    @DimenRes
    @set:JvmName("assignHeight")
    var height: Int = R.dimen.pixel_1dp
    var width: MNDimen = MNDimen.MATCH_PARENT
    /** EMPTY leaves the divider a plain space. */
    var lineColor: MNColor = MNColor.EMPTY
        private set
    var fullWeight = false

    fun setHeight(@DimenRes height: Int): DividerModel {
        this.height = height
        return this
    }

    @JvmName("changeWidth")
    fun setWidth(width: MNDimen): DividerModel {
        this.width = width
        return this
    }

    fun showLine(color: MNColor): DividerModel {
        lineColor = color
        return this
    }
}

package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of one item in a title bar's left, center or right gutter. The title bar calls
 * alignColors so each item picks colors that read on the bar's color style.
 */
open class BaseGutterModel<T> : BaseComponentModel<T>() {

    var showCoachmark = false
        private set

    /** Space kept from the bar's edge on the side the item sits; none until set. */
    var leftMarginRes: Int = INVALID_RESOURCE_ID
        private set
    var rightMarginRes: Int = INVALID_RESOURCE_ID
        private set

    @Suppress("UNCHECKED_CAST")
    fun setDefaultLeftMargin(): T {
        leftMarginRes = R.dimen.pixel_16dp
        return this as T
    }

    @Suppress("UNCHECKED_CAST")
    fun setDefaultRightMargin(): T {
        rightMarginRes = R.dimen.pixel_16dp
        return this as T
    }

    fun setCoachmarkShown(show: Boolean): T {
        showCoachmark = show
        return markDirty()
    }

    /** Items with colors of their own override this; the base item has none to align. */
    @Suppress("UNCHECKED_CAST")
    open fun alignColors(colorStyle: TitleColorStyle, theme: ThemeData): T = this as T
}

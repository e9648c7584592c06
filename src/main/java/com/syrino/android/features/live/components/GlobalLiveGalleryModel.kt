package com.syrino.android.features.live.components

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The global live gallery's state: collapsed to a strip or expanded to cards, and its height. */
class GlobalLiveGalleryModel : BaseComponentModel<GlobalLiveGalleryModel>()
{
    var isCollapsed = false
        private set

    val height: MNDimen
        get() = MNDimen.fromDimensionRes(if (isCollapsed) R.dimen.pixel_40dp else R.dimen.pixel_130dp)

    fun toggleCollapsed(collapsed: Boolean) = apply { isCollapsed = collapsed }
}

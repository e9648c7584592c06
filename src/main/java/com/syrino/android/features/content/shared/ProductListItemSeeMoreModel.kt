package com.syrino.android.features.content.shared

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The "see more" row under a plan's product list, for the space whose plan it is. */
class ProductListItemSeeMoreModel : BaseComponentModel<ProductListItemSeeMoreModel>()
{
    var space: OwnableSpace = OwnableSpace.EMPTY
        @JvmName("assignSpace") set

    fun setSpace(space: OwnableSpace) = apply { this.space = space }
}

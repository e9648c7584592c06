package com.syrino.android.features.content.shared

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A row in a plan's product list: a space's avatar, name and subtitle, over a divider line. */
class ProductListItemModel : BaseComponentModel<ProductListItemModel>()
{
    var avatarUrl: String = ""
    var name: String = ""
    var subtitle: String = ""
    var showLine: Boolean = true

    fun toggleLine(show: Boolean) = apply { showLine = show }

    fun hideLine() = toggleLine(false)

    /** Refills this row from the space, for a recycled row bound to another space. */
    fun updateFromSpace(space: OwnableSpace) = apply {
        avatarUrl = space.lightAvatarUrl
        name = space.name
        subtitle = space.subtitle
        setDataTag(space)
    }

    companion object
    {
        @JvmStatic
        fun fromSpace(space: OwnableSpace) = ProductListItemModel().updateFromSpace(space)
    }
}

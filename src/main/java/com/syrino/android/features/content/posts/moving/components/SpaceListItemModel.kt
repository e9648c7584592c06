package com.syrino.android.features.content.posts.moving.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A space in a list of spaces to pick from: its avatar and name. */
class SpaceListItemModel : BaseComponentModel<SpaceListItemModel>() {
    var avatarUrl: String = ""
    var name: String = ""
}

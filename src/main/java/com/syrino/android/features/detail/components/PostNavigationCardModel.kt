package com.syrino.android.features.detail.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.detail.constants.PostNavigationCardStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of [PostNavigationCardComponent]: the next post's title and when it unlocks, or (in the
 * LAST style) a message in its place, and what a tap does.
 */
class PostNavigationCardModel : BaseComponentModel<PostNavigationCardModel>() {
    var postTitle: String = ""
    var timeUnlockedAsSubtitle: MNString = MNString.EMPTY
    var message: MNString = MNString.EMPTY
    var style = PostNavigationCardStyle.UNLOCKED
    var onClickHandler: (() -> Unit)? = null
}

package com.syrino.android.features.detail.components

import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of [LegacyCheerBarComponent]: the post whose cheers it shows. */
class LegacyCheerBarModel : BaseComponentModel<LegacyCheerBarModel>() {
    var cardModel: PostCard = PostCard.empty()
}

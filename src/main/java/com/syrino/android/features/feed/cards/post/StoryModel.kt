package com.syrino.android.features.feed.cards.post

import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of [StoryComponent]: the post whose story line it shows and where it is shown (FeedContext). */
class StoryModel : BaseComponentModel<StoryModel>() {
    var postCard: PostCard = PostCard.empty()
    var feedContext: Int = FeedContext.NONE
}

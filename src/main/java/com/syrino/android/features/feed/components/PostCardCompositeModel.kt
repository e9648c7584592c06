package com.syrino.android.features.feed.components

import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of a [PostCardComposite]: the card it shows and the screen that hosts it. The card is in
 * detail mode when its host is the post's own screen.
 */
open class PostCardCompositeModel<M : PostCardCompositeModel<M, P>, P : PostCard> : BaseComponentModel<M>() {
    lateinit var cardModel: P
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY

    val isDetailMode: Boolean get() = FeedContext.isDetailMode(feedHost.hostContext)
}

package com.syrino.android.features.feed.cards

import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** Model of a feed card component: the card it shows and the screen hosting it. */
open class BaseFeedCardModel<M : BaseFeedCardModel<M, F>, F : FeedCard> : BaseComponentModel<M>() {
    lateinit var cardModel: F
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY
}

/** Base of the feed card components that are built from other components. */
abstract class BaseFeedCardComponent<C : BaseFeedCardComponent<C, M, F>, M : BaseFeedCardModel<M, F>, F : FeedCard>(model: M) :
    BaseCompositeComponent<C, M>(model)

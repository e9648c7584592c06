package com.syrino.android.features.feed.cards.empty

import com.syrino.android.features.feed.cards.BaseFeedCardModel
import com.syrino.android.features.feed.models.FeedCard

/** Model of [EmptyUserFeedCardComposite]. */
class EmptyUserFeedCardModel : BaseFeedCardModel<EmptyUserFeedCardModel, FeedCard>()

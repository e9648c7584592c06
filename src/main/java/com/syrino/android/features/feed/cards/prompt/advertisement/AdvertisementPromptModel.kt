package com.syrino.android.features.feed.cards.prompt.advertisement

import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel
import com.syrino.android.features.feed.models.AdvertisementCard

/** Model of [AdvertisementPromptComponent]. */
class AdvertisementPromptModel : BasePromptCardModel<AdvertisementPromptModel, AdvertisementCard>()

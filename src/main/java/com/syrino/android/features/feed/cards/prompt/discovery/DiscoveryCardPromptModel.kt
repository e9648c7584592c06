package com.syrino.android.features.feed.cards.prompt.discovery

import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

/** Model of [DiscoveryCardPromptComponent]. */
class DiscoveryCardPromptModel : BasePromptCardModel<DiscoveryCardPromptModel, DiscoveryCard>()

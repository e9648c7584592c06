package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

/** Model of [ZenmeBexSetContainerComponent]. */
class ZenmeBexSetContainerModel : BasePromptCardModel<ZenmeBexSetContainerModel, ZenmeBexSetCard>()

package com.syrino.android.features.feed.cards.prompt

import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** Model of a prompt card: the prompt set it shows and the screen hosting it. */
open class BasePromptCardModel<M : BasePromptCardModel<M, P>, P : PromptSetCard> : BaseComponentModel<M>() {
    lateinit var cardModel: P
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY
}

/** Base of the feed cards that show a prompt set (ads, discovery, suggested members, profile prompts). */
abstract class BasePromptCardComponent<C : BasePromptCardComponent<C, M, P>, M : BasePromptCardModel<M, P>, P : PromptSetCard>(model: M) :
    BaseCompositeComponent<C, M>(model)

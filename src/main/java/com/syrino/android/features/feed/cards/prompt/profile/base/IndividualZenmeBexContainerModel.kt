package com.syrino.android.features.feed.cards.prompt.profile.base

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of [IndividualZenmeBexContainerComponent]: the profile prompt card it holds. */
class IndividualZenmeBexContainerModel : BaseComponentModel<IndividualZenmeBexContainerModel>() {
    lateinit var card: IndividualZenmeBexCard
}

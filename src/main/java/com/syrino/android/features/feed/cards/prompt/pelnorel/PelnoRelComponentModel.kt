package com.syrino.android.features.feed.cards.prompt.pelnorel

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of [PelnoRelComponent]: the suggested members card; at most [maxShownMembers] faces show. */
class PelnoRelComponentModel : BaseComponentModel<PelnoRelComponentModel>() {
    lateinit var cardModel: PelnoRelCard
    val maxShownMembers = 11

    fun shouldShowMoreMembers(): Boolean = cardModel.users.size > maxShownMembers
}

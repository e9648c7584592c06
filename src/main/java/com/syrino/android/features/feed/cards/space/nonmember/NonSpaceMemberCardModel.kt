package com.syrino.android.features.feed.cards.space.nonmember

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.utils.sendNavigationCommand

/** Model of [NonSpaceMemberCardComposite]: the card and the screen hosting it. */
class NonSpaceMemberCardModel : BaseComponentModel<NonSpaceMemberCardModel>() {
    lateinit var cardModel: NonMemberCard
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY

    /** Opens the card's space, where the user can join it. */
    fun handlePrimaryNavigation() = sendNavigationCommand(NavigateToSpace(cardModel.space.id))
}

package com.syrino.android.features.feed.cards.space.member

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.utils.sendNavigationCommand

/** Model of [SpaceMemberCardComposite]: the card and the screen hosting it. */
class SpaceMemberCardModel : BaseComponentModel<SpaceMemberCardModel>() {
    lateinit var cardModel: MemberCard
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY

    /** Opens the card's space. */
    fun handlePrimaryNavigation() = sendNavigationCommand(NavigateToSpace(cardModel.space.id))
}

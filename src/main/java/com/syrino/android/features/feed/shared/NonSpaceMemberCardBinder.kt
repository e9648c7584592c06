/*
 * Pairs NonMemberCard feed cards with a NonSpaceMemberCardComposite built on an empty
 * NonSpaceMemberCardModel, then sets that model's feed host and card when it is populated.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.cards.space.nonmember.NonMemberCard
import com.syrino.android.features.feed.cards.space.nonmember.NonSpaceMemberCardComposite
import com.syrino.android.features.feed.cards.space.nonmember.NonSpaceMemberCardModel
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class NonSpaceMemberCardBinder(val feedHost: FeedScreenHost) : ComponentBinder<FeedCard> {
    override fun toString(): String {
        return "Feed: Space Non Member"
    }

    override fun createComponent(): BaseComponent<*, *> {
        return NonSpaceMemberCardComposite(
            NonSpaceMemberCardModel(),
        )
    }

    override fun canBind(data: FeedCard): Boolean {
        // Only NonMemberCard instances and their subtypes pass, since the check uses is.
        return data is NonMemberCard
    }

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: FeedCard,
    ) {
        (component as NonSpaceMemberCardComposite).model.apply {
            // Every populated model gets the same feedHost instance.
            this.feedHost = this@NonSpaceMemberCardBinder.feedHost
            // Relies on canBind, because any other card type throws ClassCastException here.
            this.cardModel = data as NonMemberCard
        }
    }
}

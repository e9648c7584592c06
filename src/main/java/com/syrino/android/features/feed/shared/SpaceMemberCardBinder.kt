/*
 * Pairs MemberCard feed cards with a SpaceMemberCardComposite on an empty SpaceMemberCardModel.
 * populateComponent copies the binder's feed host and the card into that model, and both casts
 * there assume the earlier canBind and createComponent steps.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.cards.space.member.MemberCard
import com.syrino.android.features.feed.cards.space.member.SpaceMemberCardComposite
import com.syrino.android.features.feed.cards.space.member.SpaceMemberCardModel
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class SpaceMemberCardBinder(val feedHost: FeedScreenHost) : ComponentBinder<FeedCard> {
    override fun toString(): String {
        return "Feed: Space Member"
    }

    override fun createComponent(): BaseComponent<*, *> {
        return SpaceMemberCardComposite(
            SpaceMemberCardModel(),
        )
    }

    override fun canBind(data: FeedCard): Boolean {
        return data is MemberCard
    }

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: FeedCard,
    ) {
        (component as SpaceMemberCardComposite).model.apply {
            // The same feedHost given to the constructor goes to every populated model.
            this.feedHost = this@SpaceMemberCardBinder.feedHost
            // A card that is not a MemberCard throws ClassCastException.
            this.cardModel = data as MemberCard
        }
    }
}

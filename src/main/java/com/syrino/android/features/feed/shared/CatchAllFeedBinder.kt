/*
 * Acts as a fallback binder that accepts any feed card and shows an UnimplementedComponent. Its
 * message names the card's class and ID, and its dismiss action passes the card's id to
 * Feed.removeCard.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.UnimplementedModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class CatchAllFeedBinder : ComponentBinder<FeedCard> {
    override fun toString(): String {
        return "Feed: Catch All"
    }

    override fun canBind(data: FeedCard): Boolean {
        // Binds every card, so this binder has to be registered after all others.
        return true
    }

    override fun createComponent(): BaseComponent<*, *> {
        return UnimplementedComponent(UnimplementedModel())
    }

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: FeedCard,
    ) {
        val model = (component as UnimplementedComponent).model

        model.apply {
            // A card of class Foo whose ID prints as 42 gives "Unbound Card: Foo (ID: 42)".
            message = MNString.fromString("Unbound Card: ${data::class.java.simpleName} (ID: ${data.id})")
            // The lambda captures the card bound in this call, so a reused component gets a new
            // action each time it is populated.
            onDismissClicked = MNAction { Feed.removeCard(data.id) }
        }
    }
}

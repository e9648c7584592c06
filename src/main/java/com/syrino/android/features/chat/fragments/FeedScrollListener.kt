package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.ui.components.recycler.RecyclerModel
import java.io.Serializable

/**
 * The feed list scrolled: the screen hears it as its own scroll, for the header blur and the
 * floating badge (the case only tells the places apart).
 */
class FeedScrollListener(private val fragment: BaseFeedFragment, private val case: Int) :
    MNTriConsumer<RecyclerModel, Int, Int>, Serializable {
    override fun accept(model: RecyclerModel, dx: Int, dy: Int) {
        fragment.onScroll(fragment.scrollOffset + dy, dy)
    }
}

package com.syrino.android.features.feed.shared

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import timber.log.Timber

/**
 * Model of [FeedComposite]: the feed's cards ([feedModel]), the screen hosting it, the views
 * above and below the cards, the empty state and the host's refresh and scroll listeners.
 */
class FeedModel : BaseComponentModel<FeedModel>() {
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY
    var feedModel: FeedInstance = FeedInstance.empty()

    val feedHeader = ContainerComponent(ContainerModel())
    val feedFooter = ContainerComponent(ContainerModel())

    var emptyStateComponent: BaseComponent<*, *> = ContainerComponent(ContainerModel())
    var emptyStateAlignment = 1

    /** Refreshes what the host shows beside the cards; called with what to run when done and on error. */
    var onHardRefreshListener: MNBiConsumer<MNAction, MNConsumer<CommandError>>? = null
    var onScrollListener: MNTriConsumer<RecyclerModel, Int, Int>? = null

    /** How far (in pixels) the cards are scrolled from the top, as last reported. */
    var scrolledFromTop = 0
        private set

    /** Asks the host to refresh, then runs [onComplete] (also when the host fails or has no listener). */
    fun signalHardRefresh(onComplete: MNAction) {
        val listener = onHardRefreshListener ?: return onComplete.run()
        listener.accept(onComplete, MNConsumer { error ->
            Timber.w("Feed hard refresh failed: $error")
            onComplete.run()
        })
    }

    fun signalOnScrolledFromTop(offset: Int) {
        scrolledFromTop = offset
    }
}

package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.ParallelExecutor
import java.io.Serializable

/**
 * Listeners of a feed fragment, by [mode]: 0 refreshes its branding (a refresh task: done action,
 * error consumer), 1 reports a fetched page (first page?, card count), 2 runs a hard refresh of
 * everything registered as refresh task (done action, error consumer).
 */
class FeedActionListener<A, B>(private val fragment: BaseFeedFragment, private val mode: Int) : MNBiConsumer<A, B>, Serializable {
    @Suppress("UNCHECKED_CAST")
    override fun accept(first: A, second: B) {
        when (mode) {
            0 -> fragment.refreshBranding(first as MNAction)
            1 -> fragment.onAfterFetch(first as Boolean, second as Int)
            else -> {
                val onComplete = first as MNAction
                val onError = second as MNConsumer<CommandError>
                val executor = ParallelExecutor()
                fragment.onRegisterRefreshTask(executor)
                executor.execute({
                    fragment.onRefreshComplete()
                    onComplete.run()
                }, onError)
            }
        }
    }
}

/** Reports a card added to (mode 0) or removed from (mode 1) the fragment's feed. */
class FeedItemChangeListener(private val fragment: BaseFeedFragment, private val mode: Int) : MNAction, Serializable {
    override fun runThrows() {
        if (mode == 0) fragment.onAfterDynamicAdd() else fragment.onAfterDynamicRemove()
    }
}

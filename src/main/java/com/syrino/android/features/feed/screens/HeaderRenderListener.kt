package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * Header listeners of a space feed, by [mode]: 0 runs when the header's presence bar has rendered
 * (the header row is measured again), 1 on a feed update broadcast (the title, filter count and
 * new-activity badge are refreshed).
 */
class HeaderRenderListener<T>(private val fragment: BaseSpaceFeedFragment, private val mode: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        when (mode) {
            0 -> if (fragment.feedComponent.componentAdapter.hasHeader) fragment.feedComponent.componentAdapter.notifyItemChanged(0)
            else -> {
                fragment.refreshFilterCount()
                fragment.refreshHostTitle()
                fragment.updateActivityBadge(false)
            }
        }
    }
}

package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * New-activity badge callbacks of a space feed, by [mode]: 0 is a tap on the badge (shows the
 * latest: dismisses the badge, scrolls up and refreshes), 1 ends a check for new activity (shows
 * the badge it calls for, or "all caught up").
 */
class ActivityBadgeCallback(private val fragment: BaseSpaceFeedFragment, private val mode: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (mode) {
            0 -> {
                fragment.dismissActivityBadge()
                fragment.scrollToTop()
                fragment.feedComponent.refresh()
            }
            else -> {
                fragment.isCheckingNewActivity = false
                fragment.updateActivityBadge(true)
            }
        }
    }
}

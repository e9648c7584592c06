/*
 * Predicate that is true whenever the container's current child is not a GlobalFeedFragment; a
 * null child also counts as not the feed.
 */
package app.mainnav.callbacks

import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.feed.screens.GlobalFeedFragment

class NotGlobalFeedCheck(private val container: MainContainerFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        return container.currentChildFragment !is GlobalFeedFragment
    }
}

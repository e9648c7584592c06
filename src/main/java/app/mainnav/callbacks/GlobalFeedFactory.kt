/*
 * Creates a global feed fragment when invoked, shows it in the main container, and then returns
 * that same instance to the caller.
 */
package app.mainnav.callbacks

import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.feed.screens.GlobalFeedFragment

class GlobalFeedFactory(
    private val container: MainContainerFragment
) : () -> GlobalFeedFragment {
    override fun invoke(): GlobalFeedFragment {
        val fragment = GlobalFeedFragment.create()

        this.container.showFragment(fragment)

        return fragment
    }
}

/*
 * Builds a ContextualFeedFragment filtered to the host fragment's primarySpaceContext; invoke
 * reads the getter, so every call goes back to createSingleFiltered.
 */
package solmebex

import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment

class ContextualFeedFragmentFactory(private val fragment: SolmeBexFragment) :
    () -> ContextualFeedFragment
{
    override operator fun invoke(): ContextualFeedFragment = createContextualFeedFragment

    val createContextualFeedFragment: ContextualFeedFragment
        get() = ContextualFeedFragment.createSingleFiltered(fragment.primarySpaceContext)
}

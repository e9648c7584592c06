/*
 * Builds an EventsFragment from the host's primarySpaceContext and the adapter's lazyEventListType
 * value, both read when invoke runs, not when the factory is built.
 */
package solmebex

import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment

@Suppress("UNCHECKED_CAST")
class EventsFragmentFactory(
    private val fragment: SolmeBexFragment,
    private val owner: SolmeBexFragmentAdapter
) : () -> EventsFragment
{
    override operator fun invoke(): EventsFragment = EventsFragment.create(
        fragment.primarySpaceContext,
        owner.lazyEventListType.value
    )
}

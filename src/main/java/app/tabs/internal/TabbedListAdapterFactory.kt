/*
 * Builds a new GenericListAdapter on each call and passes the fragment as both constructor
 * arguments.
 */
package app.tabs.internal

import com.syrino.android.ui.adapters.GenericListAdapter
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment

internal class TabbedListAdapterFactory(
    private val fragment: LegacyBaseTabbedChildListFragment<*>
) : () -> Any? {

    override fun invoke(): Any? =
        GenericListAdapter(fragment, fragment)
}

/*
 * Switches a fragment supplied later to a named events child tab, then signals completion.
 */
package app.mainnav.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

class EventsTabSwitcher(
    private val space: SolmeBex,
    private val tabName: String,
    private val onComplete: MNAction
) : (MBFragment) -> Unit {
    override fun invoke(fragment: MBFragment) {
        Timber.d("'${this.space.name}'' Switching to event tab: $tabName")
        val eventFragment = fragment as? EventsFragment

        // A fragment of any other type is left as it is, but onComplete still runs on the next
        // line.
        eventFragment?.switchToChild(tabName)
        this.onComplete.run()
    }
}

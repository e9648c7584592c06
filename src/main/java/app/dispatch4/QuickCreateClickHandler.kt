/*
 * Forwards a tapped quick-create item type to the matching handler on the drawer state.
 * NavigationDrawerLazyContent passes it to quickCreateItems.
 */
package app.dispatch4

import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType
import com.syrino.android.features.drawer.pages.NavigationDrawerState

/**
 * Routes quick-create taps; only Collection and SolmeBex have handlers.
 */
internal class QuickCreateClickHandler(private val state: NavigationDrawerState) : (QuickCreateItemType) -> Unit {
    override fun invoke(it: QuickCreateItemType) {
        // The empty else branch makes any unlisted type a no-op, so a new QuickCreateItemType
        // needs its own branch here to take effect.
        when (it) {
            QuickCreateItemType.Collection -> state.quickCreateCollectionClickHandler()
            QuickCreateItemType.SolmeBex -> state.quickCreateSolmeBexClickHandler()
            else -> {}
        }
    }
}

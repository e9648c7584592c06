/*
 * Builds the drawer's lazy list from a NavigationDrawerState, adding items in a fixed order: the
 * green room item, global features, collections, links, quick-create entries, then the quick
 * links. Each quick link pairs a label with a NavigationDrawerClickAction index and a test tag
 * setter, applied through non-merging semantics. Flags in the state decide whether the
 * quick-create, network settings and go-live entries appear.
 */
package app.dispatch4

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.collections.solmeBexCollectionItems
import com.syrino.android.features.drawer.components.collections.solmeBexItem
import com.syrino.android.features.drawer.components.globalfeature.globalFeatureItems
import com.syrino.android.features.drawer.components.links.linkItems
import com.syrino.android.features.drawer.components.quickcreate.quickCreateItems
import com.syrino.android.features.drawer.pages.NavigationDrawerState
import com.syrino.android.features.drawer.pages.quickLinkItem

internal class NavigationDrawerLazyContent(private val state: NavigationDrawerState) : (LazyListScope) -> Unit {
    override fun invoke(it: LazyListScope) {
        // The value is copied into a local so the null check smart-casts. The item is added only
        // when the state has one.
        val greenRoomState = state.greenRoomState
        if (greenRoomState != null) {
            it.solmeBexItem(state = greenRoomState, showComingSoonModal = true)
        }
        it.globalFeatureItems(state.globalFeatures)
        it.solmeBexCollectionItems(state.solmeBexCollections)
        it.linkItems(state.linkItems)
        if (state.isQuickCreateEnabled) {
            it.quickCreateItems(QuickCreateClickHandler(state))
        }
        // Each index passed to NavigationDrawerClickAction must match its when branch: 0 opens
        // network details and 1 opens personal settings.
        it.quickLinkItem(
            name = MNString.fromStringRes(R.string.see_network_details),
            clickHandler = NavigationDrawerClickAction(state, 0),
            modifier = Modifier.semantics(mergeDescendants = false, properties = SeeNetworkDetailsTagSetter)
        )
        it.quickLinkItem(
            name = MNString.fromStringRes(R.string.personal_settings),
            clickHandler = NavigationDrawerClickAction(state, 1),
            modifier = Modifier.semantics(mergeDescendants = false, properties = PersonalSettingsTagSetter)
        )
        if (state.isNetworkSettingsEnabled) {
            it.quickLinkItem(
                name = Network.current().groupManagementTitle,
                clickHandler = NavigationDrawerClickAction(state, 2),
                modifier = Modifier.semantics(mergeDescendants = false, properties = AdminItemTagSetter)
            )
        }
        // This early return skips only the go-live link, because it comes last. Any item added
        // after it would also be skipped while the flag is off.
        if (!state.isGoLiveNetworkEnabled) {
            return
        }
        it.quickLinkItem(
            name = MNString.fromStringRes(R.string.go_live_network),
            clickHandler = NavigationDrawerClickAction(state, 3),
            modifier = Modifier.semantics(mergeDescendants = false, properties = GoLiveNetworkTagSetter)
        )
    }
}

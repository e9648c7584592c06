/*
 * Maps a fixed index to one of the drawer state's click handlers, so that every quick link can
 * share this one class.
 */
package app.dispatch4

import com.syrino.android.features.drawer.pages.NavigationDrawerState

internal class NavigationDrawerClickAction(private val state: NavigationDrawerState, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> state.networkDetailsClickHandler()
            1 -> state.personalSettingsClickHandler()
            2 -> state.networkSettingsClickHandler()
            3 -> state.goLiveNetworkClickHandler()
            4 -> state.switchNetworkClickHandler()
            // Index 5 and any index outside 0 to 5 fall back to network details, the same as index
            // 0.
            5 -> state.networkDetailsClickHandler()
            else -> state.networkDetailsClickHandler()
        }
    }
}

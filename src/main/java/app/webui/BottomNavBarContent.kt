/*
 * Builds the web screen's bottom navigation bar from the fragment's canGoBack and canGoForward
 * flags and four WebNavActions callbacks with indices 0 to 3, each bound to the same fragment.
 */
package app.webui

import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.webui.compose.BottomWebNavBar
import com.syrino.android.features.webui.compose.BottomWebNavBarModel
import com.syrino.android.features.webui.screens.WebFragment

// Mode 0 draws the bar alone; any other mode wraps it in the theme.
class BottomNavBarContent(val fragment: WebFragment, val mode: Int) {
    @Composable
    fun Content() {
        when (this.mode) {
            0 -> {
                BottomWebNavBar(BottomWebNavBarModel(this.fragment.canGoBack, this.fragment.canGoForward, WebNavActions(this.fragment, 0), WebNavActions(this.fragment, 1), WebNavActions(this.fragment, 2), WebNavActions(this.fragment, 3)))
            }
            else -> {
                // MNTheme is called with false here; both branches build an identical model, so
                // any change to the bar's arguments must be made in both.
                MNTheme(false) {
                    BottomWebNavBar(BottomWebNavBarModel(this.fragment.canGoBack, this.fragment.canGoForward, WebNavActions(this.fragment, 0), WebNavActions(this.fragment, 1), WebNavActions(this.fragment, 2), WebNavActions(this.fragment, 3)))
                }
            }
        }
    }
}

/*
 * Callable composable on a RowScope that loads the drawer state's network banner URL into an
 * AsyncImage with 16dp padding at the sides and 8dp above and below.
 */
package app.dispatch4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syrino.android.features.drawer.pages.NavigationDrawerState

class NetworkBannerComponent(
    private val drawerState: NavigationDrawerState
) {
    @Composable
    fun RowScope.invoke() {
        // The image has no content description, so accessibility services treat it as decorative.
        AsyncImage(
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                top = 8.dp,
                bottom = 8.dp
            ),
            model = drawerState.networkBannerUrl,
            contentDescription = null,
        )
    }
}

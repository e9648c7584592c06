/*
 * Callable composable on a RowScope that draws the network header: an avatar from the drawer
 * state's avatar URL, then the network name in bold in the header text color. The avatar sits 16dp
 * from the start with 8dp before the name, and the name keeps 16dp at the end.
 */
package app.dispatch4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.component.image.LegacyAvatarComponent
import com.syrino.android.app.component.text.LegacyTextComponent
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNColor
import com.syrino.android.features.drawer.pages.NavigationDrawerState
import com.syrino.android.models.view.AvatarStyleModel

class NetworkHeaderComponent(
    private val drawerState: NavigationDrawerState
) {
    @Composable
    fun RowScope.invoke() {

        LegacyAvatarComponent(
            modifier = Modifier.padding(
                start = 16.dp,
                end = 8.dp
            ),

            model = remember {
                // Wrapped in remember, so the same AvatarStyleModel with size 56 is reused across
                // recompositions instead of being rebuilt each time.
                AvatarStyleModel().apply {
                    size = 56
                }
            },

            url = drawerState.networkAvatarUrl,
        )

        // Long names wrap to at most two lines and end in an ellipsis; TestTagSemantics tags this
        // node so UI tests can find it.
        LegacyTextComponent(
            text = drawerState.networkName,
            modifier = Modifier
                .padding(top = 11.dp, end = 16.dp, bottom = 11.dp)
                .semantics(
                    properties = TestTagSemantics
                ),

            style = MNTheme.typography.textStyle2,
            fontWeight = FontWeight.Bold,
            textColor = MNTheme.colors.textOnHeaderTheme.toMNColor(),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

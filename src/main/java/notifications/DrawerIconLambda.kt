package notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.icon.DrawerIconComponent

/**
 * Compose row slot showing the drawer icon in NotificationFragment.
 */
object DrawerIconLambda : @Composable ((RowScope) -> Unit) {
    /**
     * The scope receiver is unused; the icon ignores row placement and draws at its default size.
     */
    @Composable
    override fun invoke(scope: RowScope) = DrawerIconComponent()
}

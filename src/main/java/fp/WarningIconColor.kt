/*
 * Stateless singleton usable wherever a @Composable () -> Color is expected; returns MNTheme's
 * on-warning icon colour.
 */
package fp

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

object WarningIconColor : @Composable () -> Color {
    @Composable
    override fun invoke(): Color {
        return MNTheme.colors.iconOnWarning
    }

}

/*
 * Composable lambda that returns the theme's small corner radius as a Dp.
 */
package app.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.theme.MNTheme

internal val SmallRadiusDp: @Composable () -> Dp = {
    MNTheme.radii.small
}

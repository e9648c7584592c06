/*
 * Gives the small tag corner radius, which is also the theme's small radius.
 */
package app.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.syrino.android.app.theme.MNTheme

val TagSizeSmallRadius: Dp
    @Composable get() = MNTheme.radii.small

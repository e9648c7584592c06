/*
 * Gives the tag corner radius, read from the theme's small radius.
 */
package app.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.syrino.android.app.theme.MNTheme

val TagSizeRadius: Dp
    @Composable get() = MNTheme.radii.small

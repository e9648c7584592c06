/*
 * Supplies equal padding on all four sides of a tag icon, taken from the theme's spacing100.
 */
package app.tag

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import com.syrino.android.app.theme.MNTheme

val TagSizeIconPadding: PaddingValues
    @Composable get() = PaddingValues(MNTheme.spaces.spacing100)

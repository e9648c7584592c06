/*
 * Supplies tag content padding from the theme: spacing050 on left and right, and zero on top and
 * bottom.
 */
package app.tag

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme

val TagSizeContentPadding: PaddingValues
    @Composable get() = PaddingValues(horizontal = MNTheme.spaces.spacing050, vertical = 0.dp)

/*
 * Supplies tag padding from theme spacing: spacing100 on left and right, and spacing050 on top and
 * bottom.
 */
package app.tag

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import com.syrino.android.app.theme.MNTheme

val TagSizeSpacedPadding: PaddingValues
    @Composable get() = PaddingValues(
        horizontal = MNTheme.spaces.spacing100,
        vertical = MNTheme.spaces.spacing050
    )

/*
 * Adds a composable Tiny() to IconButtonSize that returns the theme's small radius for any
 * receiver.
 */
package compose.iconbutton.previews

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize

@Composable
fun IconButtonSize.Tiny(): Dp = MNTheme.radii.small

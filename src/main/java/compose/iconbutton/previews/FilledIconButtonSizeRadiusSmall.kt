/*
 * Adds a composable Small() to FilledIconButtonSize that returns the theme's small radius,
 * whatever the receiver.
 */
package compose.iconbutton.previews

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize

@Composable
fun FilledIconButtonSize.Small(): Dp = MNTheme.radii.small

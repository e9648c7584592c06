/*
 * Exposes the theme's fillHover colour twice, as a composable extension on IconButtonStyle and as
 * a composable lambda value; both read MNTheme when called.
 */
package compose.iconbutton.previews

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle

@Composable
fun IconButtonStyle.FillHoverColor(): Color = MNTheme.colors.fillHover

/** The OnHover style's background, as IconButtonStyle takes it. */
val IconButtonStyleFillHoverColor: @Composable () -> Color = { MNTheme.colors.fillHover }

/*
 * Exposes the theme's surface colour twice, as a composable extension on IconButtonStyle and as a
 * composable lambda; both read MNTheme when called.
 */
package compose.iconbutton.previews

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle

@Composable
fun IconButtonStyle.SurfaceColor(): Color = MNTheme.colors.surface

/** The Default style's background, as IconButtonStyle takes it. */
val IconButtonStyleSurfaceColor: @Composable () -> Color = { MNTheme.colors.surface }

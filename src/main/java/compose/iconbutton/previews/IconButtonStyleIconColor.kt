package compose.iconbutton.previews

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle

/**
 * Default icon tint comes from the theme's icon colour.
 */
@Composable
fun IconButtonStyle.IconColor(): Color = MNTheme.colors.icon

/** The Default style's icon tint, as IconButtonStyle takes it. */
val IconButtonStyleIconColor: @Composable () -> Color = { MNTheme.colors.icon }

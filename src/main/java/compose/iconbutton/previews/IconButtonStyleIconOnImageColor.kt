package compose.iconbutton.previews

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle

/**
 * Icon colour for buttons drawn over images, taken from the current theme.
 */
@Composable
fun IconButtonStyle.IconOnImageColor(): Color = MNTheme.colors.iconOnImage

/** The OnImage style's icon tint, as IconButtonStyle takes it. */
val IconButtonStyleIconOnImageColor: @Composable () -> Color = { MNTheme.colors.iconOnImage }

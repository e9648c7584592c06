package compose.iconbutton.previews

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/** The OnImage style's background, as IconButtonStyle takes it. */
val IconButtonFillColorLambda: @Composable () -> Color = { MNTheme.colors.fillOnImageEmphasis }

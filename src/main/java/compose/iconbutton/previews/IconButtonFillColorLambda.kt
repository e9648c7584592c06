package compose.iconbutton.previews

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/**
 * Private and never read in the shown code, so it has no effect on the previews.
 */
private val IconButtonFillColorLambda: @Composable () -> Color = { MNTheme.colors.fillOnImageEmphasis }

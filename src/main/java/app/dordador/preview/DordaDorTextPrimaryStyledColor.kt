package app.dordador.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/**
 * Same theme color as DordaDorTextPrimaryColor, resolved when the lambda is invoked.
 */
internal val DordaDorTextPrimaryStyledColor: @Composable () -> Color = { MNTheme.colors.textPrimary }

/*
 * Supplies the theme's primary text color as a composable lambda that is resolved on invocation.
 */
package app.dordador.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

internal val DordaDorTextPrimaryColor: @Composable () -> Color = { MNTheme.colors.textPrimary }

/*
 * Returns the fillButtonTheme color from the current MNTheme palette during composition.
 */
package app.dordador.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

@Composable
fun FilledBackgroundColor(): Color = MNTheme.colors.fillButtonTheme

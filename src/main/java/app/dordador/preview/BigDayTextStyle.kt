/*
 * Returns the heading4 style from the current MNTheme typography during composition.
 */
package app.dordador.preview

import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

@Composable
fun BigDayTextStyle(): MNTextStyle = MNTheme.newTypography.heading4

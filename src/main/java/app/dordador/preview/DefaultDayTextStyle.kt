/*
 * Returns MNTheme's heading4 typography, the same style BigDayTextStyle returns.
 */
package app.dordador.preview

import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

@Composable
fun DefaultDayTextStyle(): MNTextStyle = MNTheme.newTypography.heading4

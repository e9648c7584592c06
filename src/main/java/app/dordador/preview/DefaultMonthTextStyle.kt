/*
 * Returns MNTheme's labelMediumBold typography, the same style BigMonthTextStyle returns.
 */
package app.dordador.preview

import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

@Composable
fun DefaultMonthTextStyle(): MNTextStyle = MNTheme.newTypography.labelMediumBold

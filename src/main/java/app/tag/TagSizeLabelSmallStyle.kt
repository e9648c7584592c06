/*
 * Returns the theme's small label text style, callable only from composable code.
 */
package app.tag

import androidx.compose.runtime.Composable

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

@Composable
fun TagSizeLabelSmallStyle(): MNTextStyle = MNTheme.newTypography.labelSmall

/*
 * Returns the theme's medium label text style, callable only from composable code.
 */
package app.tag

import androidx.compose.runtime.Composable

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

@Composable
fun TagSizeLabelMediumStyle(): MNTextStyle = MNTheme.newTypography.labelMedium

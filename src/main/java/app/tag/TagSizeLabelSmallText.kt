/*
 * Returns the theme's small label text style, the same value TagSizeLabelSmallStyle returns.
 */
package app.tag

import androidx.compose.runtime.Composable

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

@Composable
fun TagSizeLabelSmallText(): MNTextStyle = MNTheme.newTypography.labelSmall

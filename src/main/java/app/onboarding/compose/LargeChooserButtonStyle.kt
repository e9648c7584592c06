/*
 * Large button style with a transparent background and secondary-text content color, both read
 * from MNTheme.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle

class LargeChooserButtonStyle : SimpleButtonStyle {
    override val size: SimpleButtonSize = SimpleButtonSize.Large

    @Composable
    override fun computeContentColor(): Color = MNTheme.colors.textSecondary

    @Composable
    override fun computeBackgroundColor(): Color = Color.Transparent
}

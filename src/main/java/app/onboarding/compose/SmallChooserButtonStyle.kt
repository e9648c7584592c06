/*
 * Small button style used by ChooserButtonContent: primary text color on the theme's surface
 * color.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle

class SmallChooserButtonStyle : SimpleButtonStyle {
    override val size: SimpleButtonSize = SimpleButtonSize.Small

    /**
     * Both colors come from MNTheme during composition, so they follow the current theme.
     */
    @Composable
    override fun computeContentColor(): Color = MNTheme.colors.textPrimary

    @Composable
    override fun computeBackgroundColor(): Color = MNTheme.colors.surface
}

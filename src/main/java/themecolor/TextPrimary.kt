package themecolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/** The theme's primary text colour. */
val MNTheme.textPrimary: Color
    @Composable get() = colors.textPrimary

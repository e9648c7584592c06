package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/** The theme's primary text colour, as app.text gives it. */
val MNTheme.textPrimaryColor: Color
    @Composable get() = app.text.textPrimaryColor(this)

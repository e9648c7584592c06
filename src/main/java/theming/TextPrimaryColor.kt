package theming

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/** The theme's primary text colour, as app.text gives it. */
val MNTheme.textPrimaryColor: Color
    @Composable get() = app.text.textPrimaryColor(this)

/** The colour that text takes when nothing else is asked for: the primary text colour. */
val MNTheme.defaultTextColor: Color
    @Composable get() = app.text.textPrimaryColor(this)

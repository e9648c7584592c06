package iconbuttoncolors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/** The OnHover style's icon tint. */
val IconButtonStyleHoverIconColor: @Composable () -> Color = { MNTheme.colors.icon }

/** The OnSelected style's background. */
val IconButtonStyleSelectedFillColor: @Composable () -> Color = { MNTheme.colors.fillSelected }

/** The OnSelected style's icon tint. */
val IconButtonStyleSelectedIconColor: @Composable () -> Color = { MNTheme.colors.iconTheme }

/** The OnTheme style's background. */
val IconButtonStyleThemeFillColor: @Composable () -> Color = { MNTheme.colors.fillButtonTheme }

/** The OnTheme style's icon tint. */
val PostDetailTask: @Composable () -> Color = { MNTheme.colors.iconOnButtonTheme }

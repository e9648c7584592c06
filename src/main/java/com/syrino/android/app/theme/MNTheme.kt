package com.syrino.android.app.theme

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import app.theme.composables.RadiiFallback
import app.theme.composables.RadiusShapesPreview
import app.theme.composables.ShapesFallback
import app.theme.composables.SpaceSizesPreview
import app.theme.composables.SpacesFallback
import app.theme.composables.TypographyFallback
import app.theme.composables.TypographyPreviewSurface
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.isDarkMode

val LocalMNSpaces: ProvidableCompositionLocal<MNSpaces> = staticCompositionLocalOf { SpacesFallback() }
val LocalMNRadii: ProvidableCompositionLocal<MNRadii> = staticCompositionLocalOf { RadiiFallback() }
val LocalMNShapes: ProvidableCompositionLocal<MNShapes> = staticCompositionLocalOf { ShapesFallback() }
val LocalMNTypography: ProvidableCompositionLocal<MNTypography> = staticCompositionLocalOf { TypographyFallback() }
val LocalNewMNTypography: ProvidableCompositionLocal<NewMNTypography> = staticCompositionLocalOf { NewMNTypography() }

/**
 * Provides the app's colors, typography, shapes, spaces, radii and elevation to [content]. The
 * palette is dark or light by [darkTheme] (the device's night mode unless given), the other one
 * with [useInverted], and takes its theme colors from [themeData], or from the current network
 * when none is given.
 */
@Composable
fun MNTheme(
    darkTheme: Boolean = LocalContext.current.isDarkMode(),
    themeData: (@Composable () -> ThemeData)? = null,
    useInverted: Boolean = false,
    content: @Composable () -> Unit
) {
    val dark = darkTheme != useInverted
    val colors = if (themeData != null) getMNColors(dark, themeData()) else getMNColors(dark)
    CompositionLocalProvider(
        LocalMNColors provides colors,
        LocalMNSpaces provides MNSpaces(),
        LocalMNRadii provides MNRadii(),
        LocalMNShapes provides MNShapes(),
        LocalMNTypography provides MNTypography(),
        LocalNewMNTypography provides NewMNTypography(),
        LocalMNElevation provides MNElevation(),
        LocalContentColor provides colors.textPrimary, // what a Text or Icon draws in when it names no colour
        content = content
    )
}

/**
 * The values that the nearest [MNTheme] provides.
 */
object MNTheme {
    val colors: MNColors
        @Composable @ReadOnlyComposable get() = LocalMNColors.current

    val spaces: MNSpaces
        @Composable @ReadOnlyComposable get() = LocalMNSpaces.current

    val radii: MNRadii
        @Composable @ReadOnlyComposable get() = LocalMNRadii.current

    val shapes: MNShapes
        @Composable @ReadOnlyComposable get() = LocalMNShapes.current

    val typography: MNTypography
        @Composable @ReadOnlyComposable get() = LocalMNTypography.current

    val newTypography: NewMNTypography
        @Composable @ReadOnlyComposable get() = LocalNewMNTypography.current

    val elevation: MNElevation
        @Composable @ReadOnlyComposable get() = LocalMNElevation.current

    /** [spaces], for code that hands the composer on by itself ([changed] are its change flags). */
    @OptIn(InternalComposeApi::class)
    @JvmName("spacesOf")
    fun getSpaces(composer: Composer, changed: Int): MNSpaces = composer.consume(LocalMNSpaces)
}

@Preview
@Composable
fun RoundedCornerShapes() {
    MNTheme { RadiusShapesPreview() }
}

@Preview
@Composable
fun Preview() {
    MNTheme { SpaceSizesPreview() }
}

@Preview
@Composable
fun NewTypographyStyles() {
    MNTheme { TypographyPreviewSurface() }
}

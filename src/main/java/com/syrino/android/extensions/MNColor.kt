@file:JvmName("MNColorKt")

package com.syrino.android.extensions

import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.ColorUtils
import com.syrino.android.TechDebt
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.theme.StaticColors
import kotlin.math.roundToInt

/** Marks an Int color field that holds no color. */
const val INVALID_COLOR = 0x00FFFFFE

/** The color shown where a color is missing or cannot be parsed. */
@ColorInt
fun PLACEHOLDER_COLOR(): Int = StaticColors.semanticPlaceholder.toArgb()

/** Whether the app shows in dark mode now. */
private fun isAppInDarkMode() = TechDebt.getContext().isDarkMode()

/** [if_dark] in dark mode, else [if_light]. */
fun <T> ifDarkLight(if_dark: T, if_light: T): T = if (isAppInDarkMode()) if_dark else if_light

/** A color that resolves to [if_dark] in dark mode and to [if_light] otherwise, each time it is read. */
fun ifDarkLight(if_dark: MNColor, if_light: MNColor): MNColor = MNColor.forLightDarkMode(if_light, if_dark)

/** This value in dark mode, else [light]. */
@JvmName("ifDarkLightFrom")
fun <T> T.ifDarkLight(light: T): T = ifDarkLight(this, light)

@JvmName("ifDarkLightFrom")
fun MNColor.ifDarkLight(light: MNColor): MNColor = ifDarkLight(this, light)

/** The color with its alpha multiplied by [factor]. */
@ColorInt
fun @receiver:ColorInt Int.adjustAlpha(factor: Float): Int =
    ColorUtils.setAlphaComponent(this, (android.graphics.Color.alpha(this) * factor).roundToInt().coerceIn(0, 255))

/** The color moved toward black by [ratio] (0 leaves it, 1 gives black). */
@ColorInt
fun @receiver:ColorInt Int.darkenBy(ratio: Float): Int =
    ColorUtils.blendARGB(this, android.graphics.Color.BLACK, ratio).let { ColorUtils.setAlphaComponent(it, android.graphics.Color.alpha(this)) }

/** The color at the low alpha used for tints on light backgrounds. */
@ColorInt
fun @receiver:ColorInt Int.lightBackgroundTransparency(): Int = adjustAlpha(0.1f)

/** "#AARRGGBB". */
fun @receiver:ColorInt Int.toHexString(): String = String.format("#%08X", this)

fun Color.toHexString(): String = toArgb().toHexString()

fun Int.isValidColor(): Boolean = this != INVALID_COLOR

/** The resource color at the alpha of disabled controls. */
@ColorInt
fun @receiver:ColorRes Int.toDisabledColor(): Int = resolveColor().adjustAlpha(0.4f)

/** The resource color for the application context. */
@ColorInt
fun @receiver:ColorRes Int.resolveColor(): Int = TechDebt.getContext().resolveColor(this)

fun @receiver:ColorInt Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)

fun @receiver:ColorInt Int.toMNColor(): MNColor = MNColor.fromColor(this)

fun Color.toMNColor(): MNColor = MNColor.fromColor(this)

/** The color for the current composition's context. */
@Composable
fun MNColor.get(): Color = Color(get(LocalContext.current))

package com.syrino.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.syrino.android.app.models.strings.MNString

/** The text for the current composition's context. */
@Composable
fun MNString.get(): String = get(LocalContext.current)

/** Pixels at the current density. */
@Composable
fun Dp.toPx(): Float = with(LocalDensity.current) { this@toPx.toPx() }

@Composable
fun TextUnit.toPx(): Float = with(LocalDensity.current) { this@toPx.toPx() }

/** The drawable resource an icon shows, for tests to read. */
val DrawableIdKey = SemanticsPropertyKey<Int>("DrawableId")
var SemanticsPropertyReceiver.drawableId by DrawableIdKey

/** The tint an icon is drawn with, for tests to read. */
val IconTintKey = SemanticsPropertyKey<Color>("IconTint")
var SemanticsPropertyReceiver.iconTint by IconTintKey

/** Every blend mode, for previews that compare them. */
val blendModes: List<BlendMode> = listOf(
    BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver,
    BlendMode.SrcIn, BlendMode.DstIn, BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop,
    BlendMode.DstAtop, BlendMode.Xor, BlendMode.Plus, BlendMode.Modulate, BlendMode.Screen,
    BlendMode.Overlay, BlendMode.Darken, BlendMode.Lighten, BlendMode.ColorDodge, BlendMode.ColorBurn,
    BlendMode.Hardlight, BlendMode.Softlight, BlendMode.Difference, BlendMode.Exclusion,
    BlendMode.Multiply, BlendMode.Hue, BlendMode.Saturation, BlendMode.Color, BlendMode.Luminosity
)

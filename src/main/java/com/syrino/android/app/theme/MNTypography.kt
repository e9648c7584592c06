package com.syrino.android.app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.syrino.android.data.constants.FontWeights

/**
 * A text style of the theme; [isAllCaps] makes the text upper case.
 */
@Immutable
class MNTextStyle(val style: TextStyle, val isAllCaps: Boolean = false) {

    constructor(fontWeight: FontWeight, fontSize: TextUnit, lineHeight: TextUnit) :
        this(TextStyle(fontWeight = fontWeight, fontSize = fontSize, lineHeight = lineHeight))

    fun copyWithAlignment(textAlign: TextAlign) = MNTextStyle(style.copy(textAlign = textAlign), isAllCaps)

    fun copyWithWeight(fontWeight: FontWeights) = MNTextStyle(style.copy(fontWeight = fontWeight.fontWeight), isAllCaps)
}

private fun mnStyle(weight: FontWeight, size: Int, lineHeight: Int) = MNTextStyle(weight, size.sp, lineHeight.sp)

/**
 * The named text styles, from headings down to small labels.
 */
@Immutable
class NewMNTypography(
    val heading1: MNTextStyle = mnStyle(FontWeight.Bold, 32, 40),
    val heading2: MNTextStyle = mnStyle(FontWeight.Bold, 28, 36),
    val heading3: MNTextStyle = mnStyle(FontWeight.Bold, 24, 32),
    val heading4: MNTextStyle = mnStyle(FontWeight.Bold, 20, 28),
    val titleLarge: MNTextStyle = mnStyle(FontWeight.SemiBold, 20, 28),
    val titleMedium: MNTextStyle = mnStyle(FontWeight.SemiBold, 17, 24),
    val titleSmall: MNTextStyle = mnStyle(FontWeight.SemiBold, 15, 20),
    val body: MNTextStyle = mnStyle(FontWeight.Normal, 15, 22),
    val bodyBold: MNTextStyle = mnStyle(FontWeight.Bold, 15, 22),
    val bodySmall: MNTextStyle = mnStyle(FontWeight.Normal, 13, 18),
    val bodyInput: MNTextStyle = mnStyle(FontWeight.Normal, 16, 22),
    val labelLarge: MNTextStyle = mnStyle(FontWeight.Medium, 15, 20),
    val labelMedium: MNTextStyle = mnStyle(FontWeight.Medium, 13, 18),
    val labelMediumBold: MNTextStyle = mnStyle(FontWeight.Bold, 13, 18),
    val labelMediumExtraBold: MNTextStyle = mnStyle(FontWeight.ExtraBold, 13, 18),
    val labelSmall: MNTextStyle = mnStyle(FontWeight.Medium, 11, 14),
    val labelSmallBold: MNTextStyle = mnStyle(FontWeight.Bold, 11, 14),
)

/**
 * The older numbered text styles.
 */
@Immutable
data class MNTypography(
    val headline: TextStyle = TextStyle(fontWeight = FontWeight.Bold, fontSize = 24.sp, lineHeight = 32.sp),
    val textStyle2: TextStyle = TextStyle(fontWeight = FontWeight.Bold, fontSize = 20.sp, lineHeight = 28.sp),
    val textStyle3: TextStyle = TextStyle(fontWeight = FontWeight.Medium, fontSize = 17.sp, lineHeight = 24.sp),
    val textStyle4: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 15.sp, lineHeight = 22.sp),
    val textStyle5: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 13.sp, lineHeight = 18.sp),
)

/** The usual name of a font weight, as the typography preview lists it. */
fun FontWeight.displayName(): String = when (weight) {
    100 -> "Thin"
    200 -> "ExtraLight"
    300 -> "Light"
    400 -> "Normal"
    500 -> "Medium"
    600 -> "SemiBold"
    700 -> "Bold"
    800 -> "ExtraBold"
    900 -> "Black"
    else -> weight.toString()
}

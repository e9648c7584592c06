package com.syrino.android.models.view

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.json.ThemeData

/**
 * What a ButtonView shows: text, size (0 large, 1 medium, 2 small, 3 padded), corner radius,
 * text appearance and colors, and an optional stroke and icon.
 */
class ButtonViewModel(
    val text: MNString,
    val buttonSize: Int,
    @StyleRes val textAppearance: Int,
    val bgColor: MNColor = MNColor.EMPTY,
    val overrideTextColor: MNColor = MNColor.EMPTY,
    @DimenRes val borderRadiusRes: Int = R.dimen.pixel_4dp,
    val strokeWidth: MNDimen = MNDimen.fromDimensionRes(R.dimen.pixel_1dp),
    val strokeColor: MNColor = MNColor.EMPTY,
    @DrawableRes val iconRes: Int? = null,
    val iconColor: MNColor = MNColor.EMPTY,
    @HorizontalAlignmentStyle val iconAlignment: Int = HorizontalAlignmentStyle.LEFT,
) {
    fun hasBgColor(): Boolean = bgColor.isNotEmpty()

    fun hasOverrideTextColor(): Boolean = overrideTextColor.isNotEmpty()

    fun hasStroke(): Boolean = strokeColor.isNotEmpty()

    fun hasIcon(): Boolean = iconRes != null

    companion object {
        @StyleRes
        private fun textAppearanceFor(size: Int) =
            if (size == 0) R.style.TextStyle3_White_Medium else R.style.TextStyle5_White_Regular

        /** A button filled with [color], its text in [textColor] (or the size's default color). */
        @JvmStatic
        @JvmOverloads
        fun asFill(text: MNString, size: Int, color: MNColor, textColor: MNColor = MNColor.EMPTY): ButtonViewModel =
            ButtonViewModel(text, size, textAppearanceFor(size), bgColor = color, overrideTextColor = textColor)

        /** A button filled with the theme's button color and text in the color for it. */
        @JvmStatic
        fun asFill(text: MNString, size: Int, theme: ThemeData): ButtonViewModel =
            ButtonViewModel(text, size, textAppearanceFor(size), bgColor = theme.buttonColor, overrideTextColor = theme.textOnButtonColor)

        /** The small filled button of a tip. */
        @JvmStatic
        fun asTipButton(text: MNString, theme: ThemeData): ButtonViewModel = asFill(text, 2, theme)
    }
}

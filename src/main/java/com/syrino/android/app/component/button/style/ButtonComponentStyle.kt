package com.syrino.android.app.component.button.style

import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.views.SpinnerView

/**
 * The look of a ButtonComponent: its colours for a theme, text appearance, size codes and corners.
 * A style takes its colours and text from one of the named legacy button styles; a text-only style
 * draws no background or border.
 */
open class ButtonComponentStyle(
    private val legacyStyle: ButtonStyle? = null,
    private val textOnly: Boolean = false,
    /** ButtonView's size code: 1 small, 2 tiny, 3 regular. */
    open val buttonSize: Int = 3,
    /** IconView's size code. */
    val iconSize: Int = 16,
    @DimenRes val cornerRadius: Int = R.dimen.pixel_4dp,
    open val iconTextPadding: MNDimen = MNDimen.fromDimensionRes(R.dimen.pixel_5dp),
    private val spinnerColor: SpinnerView.Color = SpinnerView.Color.LIGHT,
)
{
    open fun computeBackgroundColor(theme: ThemeData): MNColor =
        if (textOnly || legacyStyle == null) MNColor.EMPTY else ButtonStyle.getBgColor(legacyStyle, theme)

    open fun computeStrokeColor(theme: ThemeData): MNColor =
        if (textOnly || legacyStyle == null) MNColor.EMPTY else ButtonStyle.getStrokeColor(legacyStyle, theme)

    open fun computeTextColor(theme: ThemeData): MNColor =
        legacyStyle?.let { ButtonStyle.getTextColor(it, theme) } ?: MNColor.EMPTY

    open fun computeIconColor(theme: ThemeData): MNColor = computeTextColor(theme)

    open fun computeSpinnerColor(theme: ThemeData): SpinnerView.Color = spinnerColor

    @get:StyleRes
    open val textStyleResId: Int
        get() = legacyStyle?.let { ButtonStyle.getTextAppearance(it) } ?: R.style.TextStyle3_White_Medium

    open val textIsAllCaps: Boolean
        get() = legacyStyle?.let { ButtonStyle.isTextAllCaps(it) } ?: false

    companion object
    {
        @JvmField
        val EMPTY = ButtonComponentStyle()
    }
}

/*
 * Supplies fixed look settings for a multiline edit component. These cover text style resources,
 * empty paddings and margins, an empty background shape and a zero minimum height. The color
 * methods either return MNColor.EMPTY or choose between two colors through ifDarkLight. The
 * component reads these values through the EditComponentStyle properties and compute methods,
 * passing in a ThemeData.
 */
package com.syrino.android.features.ai.component.edit.style

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke
import com.syrino.android.extensions.ifDarkLight

class EditComponentSettingsMultilineStyle : EditComponentStyle {

    override val inputTextStyleResId: Int = R.style.TextStyle3_Grey1_Regular

    override val inputPadding: Dimens = Dimens()

    override val inputBackgroundResId: Int = R.drawable.empty_shape

    /**
     * A zero minimum height resource sets no height floor from this style, while minLines below
     * sets the line-based floor.
     */
    override val inputMinHeightResId: Int = R.dimen.pixel_0dp

    /**
     * The left message is kept both when focus is lost and, with clearLeftMessageOnFocusGain, when
     * it is gained.
     */
    override val clearLeftMessageOnFocusLost: Boolean = false

    override val floatLayoutMargins: Dimens = Dimens()

    override val floatTextIsAllCaps: Boolean = false

    override val floatTextStyleResId: Int = R.style.TextStyle5_Grey3_Regular

    override val hintTextStyleResId: Int = R.style.TextStyle3_Grey5_Regular

    override val hasFixedFields: Boolean = true

    override val clearLeftMessageOnFocusGain: Boolean = false

    override val hintPadding: Dimens = Dimens()

    /**
     * Only the right message is removed; the left message stays and is colored by
     * computeLeftMessageTextColor.
     */
    override val removeRightMessage: Boolean = true

    override val inputLimitTextStyleResId: Int = R.style.TextStyle5

    override val removeLeftMessage: Boolean = false

    override val hintIsAllCaps: Boolean = false

    override val rightIconMargins: Dimens = Dimens()

    override val leftMessageTextStyleResId: Int = R.style.TextStyle4_Color14_Regular

    override val rightMessageTextStyleResId: Int = R.style.TextStyle5

    override fun computeFloatTextColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)
    }

    override fun computeHintTextColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
    }

    /**
     * The right icon color, input background color, limit text colors and right message color all
     * return MNColor.EMPTY, and the stroke is Stroke.empty(). This style therefore sets no color
     * for those parts.
     */
    override fun computeRightIconColor(themeData: ThemeData): MNColor {
        return MNColor.EMPTY
    }

    override fun computeInputBackgroundColor(themeData: ThemeData): MNColor {
        return MNColor.EMPTY
    }

    override fun computeInputLimitTextColor(themeData: ThemeData): MNColor {
        return MNColor.EMPTY
    }

    override fun computeInputLimitWarningTextColor(themeData: ThemeData): MNColor {
        return MNColor.EMPTY
    }

    override fun computeInputStroke(themeData: ThemeData): Stroke {
        return Stroke.empty()
    }

    /**
     * Input, hint, float and left message colors each choose between a grey or numbered color and
     * semantic_placeholder.
     */
    override fun computeInputTextColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
    }

    override fun computeLeftMessageTextColor(themeData: ThemeData): MNColor {
        return ifDarkLight(MNColor.color_14, MNColor.semantic_placeholder)
    }

    override fun computeRightMessageTextColor(themeData: ThemeData): MNColor {
        return MNColor.EMPTY
    }

    /**
     * The input shows at least two lines of text.
     */
    override val minLines: Int = 2

}

package com.syrino.android.app.component.edit.styles

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke

/**
 * The style of an EditModel before one is set: plain text, no background, border, padding or
 * colour overrides, and both messages kept.
 */
open class EditComponentEmptyStyle : EditComponentStyle
{
    override val inputTextStyleResId: Int = R.style.TextStyle3_Grey1_Regular
    override val inputPadding: Dimens = Dimens()
    override val inputBackgroundResId: Int = R.drawable.empty_shape
    override val inputMinHeightResId: Int = R.dimen.pixel_0dp
    override val floatLayoutMargins: Dimens = Dimens()
    override val floatTextIsAllCaps: Boolean = false
    override val floatTextStyleResId: Int = R.style.TextStyle5_Grey3_Regular
    override val hintTextStyleResId: Int = R.style.TextStyle3_Grey5_Regular
    override val hintPadding: Dimens = Dimens()
    override val hintIsAllCaps: Boolean = false
    override val hasFixedFields: Boolean = false
    override val clearLeftMessageOnFocusGain: Boolean = false
    override val clearLeftMessageOnFocusLost: Boolean = false
    override val removeLeftMessage: Boolean = false
    override val removeRightMessage: Boolean = false
    override val inputLimitTextStyleResId: Int = R.style.TextStyle5
    override val rightIconMargins: Dimens = Dimens()
    override val leftMessageTextStyleResId: Int = R.style.TextStyle5
    override val rightMessageTextStyleResId: Int = R.style.TextStyle5

    override fun computeFloatTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY
    override fun computeHintTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY
    override fun computeRightIconColor(themeData: ThemeData): MNColor = MNColor.EMPTY
    override fun computeInputBackgroundColor(themeData: ThemeData): MNColor = MNColor.EMPTY
    override fun computeInputLimitTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY
    override fun computeInputLimitWarningTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY
    override fun computeInputStroke(themeData: ThemeData): Stroke = Stroke.empty()
    override fun computeInputTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY
    override fun computeLeftMessageTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY
    override fun computeRightMessageTextColor(themeData: ThemeData): MNColor = MNColor.EMPTY
}

package com.syrino.android.app.component.edit

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke

/**
 * The look of an EditComponent in one state (default, focused, error, success): text appearances,
 * paddings and margins, the colours for a theme, and which messages it keeps.
 */
interface EditComponentStyle
{
    val inputTextStyleResId: Int
    val inputPadding: Dimens
    val inputBackgroundResId: Int
    val inputMinHeightResId: Int
    val floatLayoutMargins: Dimens
    val floatTextIsAllCaps: Boolean
    val floatTextStyleResId: Int
    val hintTextStyleResId: Int
    val hintPadding: Dimens
    val hintIsAllCaps: Boolean
    val hasFixedFields: Boolean
    val clearLeftMessageOnFocusGain: Boolean
    val clearLeftMessageOnFocusLost: Boolean
    val removeLeftMessage: Boolean
    val removeRightMessage: Boolean
    val inputLimitTextStyleResId: Int
    val rightIconMargins: Dimens
    val leftMessageTextStyleResId: Int
    val rightMessageTextStyleResId: Int

    /** The fewest lines the input shows. */
    val minLines: Int
        get() = 1

    fun computeFloatTextColor(themeData: ThemeData): MNColor
    fun computeHintTextColor(themeData: ThemeData): MNColor
    fun computeRightIconColor(themeData: ThemeData): MNColor
    fun computeInputBackgroundColor(themeData: ThemeData): MNColor
    fun computeInputLimitTextColor(themeData: ThemeData): MNColor
    fun computeInputLimitWarningTextColor(themeData: ThemeData): MNColor
    fun computeInputStroke(themeData: ThemeData): Stroke
    fun computeInputTextColor(themeData: ThemeData): MNColor
    fun computeLeftMessageTextColor(themeData: ThemeData): MNColor
    fun computeRightMessageTextColor(themeData: ThemeData): MNColor
}

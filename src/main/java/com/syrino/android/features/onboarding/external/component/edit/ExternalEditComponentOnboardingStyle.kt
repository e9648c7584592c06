package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.R
import com.syrino.android.app.component.edit.styles.EditComponentEmptyStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke
import com.syrino.android.extensions.ifDarkLight

/**
 * The resting look of an onboarding input: light text and a faint underline-like border on the
 * dark onboarding background (placeholder colours in light mode). The focused, warning and
 * success styles change only the border and message colours.
 */
open class ExternalEditComponentOnboardingStyle : EditComponentEmptyStyle() {
    override val inputTextStyleResId: Int = R.style.TextStyle3_White
    override val hintTextStyleResId: Int = R.style.TextStyle3_White_Alpha50_Regular
    override val clearLeftMessageOnFocusGain: Boolean = true

    override fun computeInputTextColor(themeData: ThemeData): MNColor = ifDarkLight(MNColor.white, MNColor.text_on_light)
    override fun computeHintTextColor(themeData: ThemeData): MNColor = ifDarkLight(MNColor.white_alpha50, MNColor.semantic_placeholder)
    override fun computeFloatTextColor(themeData: ThemeData): MNColor = computeHintTextColor(themeData)
    override fun computeRightIconColor(themeData: ThemeData): MNColor = computeHintTextColor(themeData)
    override fun computeLeftMessageTextColor(themeData: ThemeData): MNColor = computeHintTextColor(themeData)
    override fun computeRightMessageTextColor(themeData: ThemeData): MNColor = computeHintTextColor(themeData)
    override fun computeInputStroke(themeData: ThemeData): Stroke = Stroke.createDefaultWidth(ifDarkLight(MNColor.white_alpha15, MNColor.semantic_placeholder))
}

package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke

/** An onboarding input with an error: red border and red left message. */
class ExternalEditComponentWarningStyle : ExternalEditComponentOnboardingStyle() {
    override val clearLeftMessageOnFocusGain: Boolean = false
    override fun computeInputStroke(themeData: ThemeData): Stroke = Stroke.createDefaultWidth(MNColor.color_1)
    override fun computeLeftMessageTextColor(themeData: ThemeData): MNColor = MNColor.color_1
}

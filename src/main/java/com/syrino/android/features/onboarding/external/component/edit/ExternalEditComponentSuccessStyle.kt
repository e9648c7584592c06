package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke

/** An onboarding input that passed validation: green border and green messages. */
class ExternalEditComponentSuccessStyle : ExternalEditComponentOnboardingStyle() {
    override fun computeInputStroke(themeData: ThemeData): Stroke = Stroke.createDefaultWidth(MNColor.color_17)
    override fun computeLeftMessageTextColor(themeData: ThemeData): MNColor = MNColor.color_17
    override fun computeRightMessageTextColor(themeData: ThemeData): MNColor = MNColor.color_17
}

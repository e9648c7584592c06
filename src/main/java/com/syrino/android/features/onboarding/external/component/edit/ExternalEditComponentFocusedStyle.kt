package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke

/** An onboarding input with focus: the border takes the network's button colour. */
class ExternalEditComponentFocusedStyle : ExternalEditComponentOnboardingStyle() {
    override fun computeInputStroke(themeData: ThemeData): Stroke = Stroke.createDefaultWidth(themeData.buttonColor)
}

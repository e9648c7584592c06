package com.syrino.android.features.onboarding.external.component.signedinas.onboarding

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.onboarding.external.component.signedinas.ExternalSignedInAsStyle

/** On the onboarding background: a dimmed label and the email in white (the network's link colour, grey_1 by default, can't be read on it). */
class ExternalSignedInAsOnboardingStyle : ExternalSignedInAsStyle {
    override fun computeLabelTextColor(themeData: ThemeData): MNColor = ifDarkLight(MNColor.white_alpha50, MNColor.semantic_placeholder)
    override fun computeEmailColor(themeData: ThemeData): MNColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
}

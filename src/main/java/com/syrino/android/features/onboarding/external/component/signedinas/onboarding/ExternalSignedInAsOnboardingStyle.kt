package com.syrino.android.features.onboarding.external.component.signedinas.onboarding

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.onboarding.external.component.signedinas.ExternalSignedInAsStyle

/** On the onboarding background: a dimmed label and the email in the network's link colour. */
class ExternalSignedInAsOnboardingStyle : ExternalSignedInAsStyle {
    override fun computeLabelTextColor(themeData: ThemeData): MNColor = ifDarkLight(MNColor.white_alpha50, MNColor.semantic_placeholder)
    override fun computeEmailColor(themeData: ThemeData): MNColor = themeData.linkColor
}

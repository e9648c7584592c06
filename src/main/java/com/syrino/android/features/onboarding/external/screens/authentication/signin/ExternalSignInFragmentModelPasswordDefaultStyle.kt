package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle

/** The sign-in password at rest: the onboarding look, with its "forgot password" link in the network's link colour. */
class ExternalSignInFragmentModelPasswordDefaultStyle : ExternalEditComponentOnboardingStyle() {
    override fun computeRightMessageTextColor(themeData: ThemeData): MNColor = themeData.linkColor
}

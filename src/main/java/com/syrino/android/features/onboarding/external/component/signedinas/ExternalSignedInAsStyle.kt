package com.syrino.android.features.onboarding.external.component.signedinas

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/** The colours of the "signed in as" line: its label, and the email with its arrow. */
interface ExternalSignedInAsStyle {
    fun computeLabelTextColor(themeData: ThemeData): MNColor
    fun computeEmailColor(themeData: ThemeData): MNColor
}

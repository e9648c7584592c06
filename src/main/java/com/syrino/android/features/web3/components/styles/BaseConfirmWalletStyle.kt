package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.onboarding.external.component.signedinas.ExternalSignedInAsStyle

/**
 * The text styles and colours of the wallet confirmation card, for the background it sits on.
 * Feature and status styles are BulletTextComponent styles.
 */
interface BaseConfirmWalletStyle
{
    val signedInStyle: ExternalSignedInAsStyle

    fun computeMainTextStyle(themeData: ThemeData): TextStyle
    fun computeSubtitleTextStyle(themeData: ThemeData): TextStyle
    fun computeTitleTextStyle(themeData: ThemeData): TextStyle
    fun computeDetailsBackgroundColor(themeData: ThemeData): MNColor
    fun computeDetailsBorderColor(themeData: ThemeData): MNColor
    fun computeFeatureListStyle(themeData: ThemeData): Int
    fun computeFeatureSeeMoreStyle(themeData: ThemeData): TextStyle
    fun computeDividerColor(themeData: ThemeData): MNColor
    fun computeStatusStyle(themeData: ThemeData): Int
    fun computeFootnoteStyle(themeData: ThemeData): TextStyle
    fun computeFootnoteColor(themeData: ThemeData): MNColor
    fun computePolicyLanguageStyle(themeData: ThemeData): TextStyle
    fun computePolicyLanguageColor(themeData: ThemeData): MNColor
    fun computePrivacyPolicyStyle(themeData: ThemeData): TextStyle
    fun computeTermsOfUseStyle(themeData: ThemeData): TextStyle
}

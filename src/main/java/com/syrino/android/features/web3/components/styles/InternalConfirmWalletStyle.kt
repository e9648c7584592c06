package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.onboarding.external.component.signedinas.ExternalSignedInAsStyle
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsOnboardingStyle
import com.syrino.android.ui.components.BulletTextComponent

/** The confirmation card inside the app: a white card with grey text on the screen's surface. */
class InternalConfirmWalletStyle : BaseConfirmWalletStyle
{
    override val signedInStyle: ExternalSignedInAsStyle = ExternalSignedInAsOnboardingStyle()

    override fun computeMainTextStyle(themeData: ThemeData) = TextStyle.TEXT_STYLE_2_GREY_1_BOLD
    override fun computeSubtitleTextStyle(themeData: ThemeData) = TextStyle.TEXT_STYLE_4_GREY_4_REGULAR
    override fun computeTitleTextStyle(themeData: ThemeData) = TextStyle.TEXT_STYLE_4_GREY_3_BOLD_CAPS
    override fun computeDetailsBackgroundColor(themeData: ThemeData) = ifDarkLight(MNColor.grey_7, MNColor.white)
    override fun computeDetailsBorderColor(themeData: ThemeData) = MNColor.borderColor
    override fun computeFeatureListStyle(themeData: ThemeData) = BulletTextComponent.Style.TEXT_STYLE_3_G1
    override fun computeFeatureSeeMoreStyle(themeData: ThemeData) = TextStyle.TEXT_STYLE_3_GREY_4_MEDIUM
    override fun computeDividerColor(themeData: ThemeData) = ifDarkLight(MNColor.grey_6, MNColor.borderColor)
    override fun computeStatusStyle(themeData: ThemeData) = BulletTextComponent.Style.TEXT_STYLE_3_G1
    override fun computeFootnoteStyle(themeData: ThemeData) = TextStyle.TEXT_STYLE_4_GREY_4_REGULAR
    override fun computeFootnoteColor(themeData: ThemeData) = MNColor.textTertiaryColor
    override fun computePolicyLanguageStyle(themeData: ThemeData) = TextStyle.TEXT_STYLE_5_GREY_4_REGULAR
    override fun computePolicyLanguageColor(themeData: ThemeData) = MNColor.textTertiaryColor
    override fun computePrivacyPolicyStyle(themeData: ThemeData) = TextStyle.PRIVACY_POLICY
    override fun computeTermsOfUseStyle(themeData: ThemeData) = TextStyle.TERMS_OF_USE
}

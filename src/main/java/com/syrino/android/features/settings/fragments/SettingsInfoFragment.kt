package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.useNewTermsLanguage
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.data.constants.ColumnWidth

class SettingsInfoFragment : BaseSettingsFragment<SettingsInfoFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.settings_feedback_and_info)

        addHeaderText(R.string.group_feedback)
                .withTopMarginRes(R.dimen.pixel_32dp)
                .withBottomMarginRes(R.dimen.pixel_18dp)

        // The support entry's label and click action both come from IntercomUtil for this
        // fragment. Inside apply, this is that result, so the call must be qualified with the
        // fragment to reach addButton.
        IntercomUtil.getSupportActionAndTitle(this).apply {
            this@SettingsInfoFragment.addButton(
                text = this.title,
                onClick = { this.action.run() }
            ).model.showChevron = false
        }

        addHeaderText(R.string.group_info)
                .withTopMarginRes(R.dimen.pixel_34dp)
                .withBottomMarginRes(R.dimen.pixel_18dp)

        // The external terms link is added only when the current network reports external terms.
        // With the newer terms wording the button shows the terms name as is; otherwise the name
        // is placed into the privacy-policy template string.
        if(Network.current().hasExternalTerms()) {
            val privacyPolicyButton = addButton(
                text = if (Network.current().useNewTermsLanguage())
                    MNString.fromString(Network.current().externalTermsName)
                else
                    MNString.fromStringRes(R.string.external_privacy_policy_template, Network.current().externalTermsName),
                onClick = { AppUtil.openExternalTerms() }
            )
            (privacyPolicyButton.model as NavigationButtonModel).titleMaxLines = 4
            (privacyPolicyButton.model as NavigationButtonModel).showChevron = false
        }

        addButton(
            text = MNString.fromStringRes(R.string.info_terms_of_use),
            onClick = { AppUtil.openTermsOfUse() }
        ).model.showChevron = false

        addButton(
            text = MNString.fromStringRes(R.string.info_privacy_policy),
            onClick = { AppUtil.openPrivacyPolicy() }
        ).model.showChevron = false

        // Version row: the label sits in the left slot and the version text in the right, laid out
        // with CENTER_FILL column width and centred vertically, with its own horizontal and
        // vertical padding.
        addBodyComponent(HorizontalSplitContainerComponent(
            HorizontalSplitContainerModel().apply {
                this.columnWidth = ColumnWidth.CENTER_FILL
            }
        ).apply {
            this.verticalAlignment = VerticalAlignmentStyle.CENTER
            this.withHorizontalPaddingRes(R.dimen.pixel_20dp)
            this.withVerticalPaddingRes(R.dimen.pixel_16dp)
            // Each text gets both a fixed style and colour and a semantic style and colour. The
            // label uses the large label style with the primary text colour; the version uses the
            // medium style with the secondary colour.
            this.leftComponent = TextComponent.create(
                stringId = R.string.info_version,
                style = TextStyle.TEXT_STYLE_LABEL_LARGE,
                overrideTextColor = MNColor.grey_1,
                semanticStyle = TextStyle.TEXT_STYLE_LABEL_LARGE,
                semanticTextColor = MNColor.textPrimaryColor
            )
            this.rightComponent = TextComponent.create(
                text = AppUtil.fullVersionInfo,
                style = TextStyle.TEXT_STYLE_LABEL_MEDIUM,
                overrideTextColor = MNColor.grey_3,
                semanticStyle = TextStyle.TEXT_STYLE_LABEL_MEDIUM,
                semanticTextColor = MNColor.textSecondaryColor
            )

        })
        addDivider()

        addBodyComponent(DividerComponent.spaceDivider(R.dimen.pixel_64dp))

        addBodyComponent(ContainerComponent(
            ContainerModel().apply {
                this.backgroundColor = ifDarkLight(MNColor.grey_7, MNColor.fillSecondaryColor)
                this.cornerRadius = R.dimen.pixel_16dp
            }
        ).apply {
            this.style = ContainerComponent.Style.CUSTOM
            this.withPaddingRes(R.dimen.pixel_16dp)
            this.setAsWrapContent()
            this.horizontalAnchor = 1
            this.addChild(TextComponent.create(
                text = AppUtil.buildCopyright(),
                style = TextStyle.TEXT_STYLE_LABEL_SMALL,
                overrideTextColor = MNColor.grey_1,
                semanticStyle = TextStyle.TEXT_STYLE_LABEL_SMALL,
                semanticTextColor = MNColor.textPrimaryColor
            ))
        })

        // Sent under a fixed screen name each time onSetupComponents runs.
        LegacyAnalytics.sendGAScreen("Settings Feedback and Info")
    }
}

/*
 * Builds localized MNString copy for a Network's terms and email-consent text, and looks up its
 * green-room data. useNewTermsLanguage picks between the newer "mighty" templates and the legacy
 * ones. hasExternalTerms decides whether the network's own terms name and URL are added next to
 * the app-wide terms and privacy links from AppConfig. Several builders nest one built MNString as
 * an argument inside another template.
 */
package com.syrino.android.extensions

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.features.midetec.data.SolmeBexTinyData

const val TERMS_MAX_LINES = 4

fun Network.buildLegacyTermsText(): MNString {
    return if (hasExternalTerms()) {
        // Arguments are positional and must match the template's placeholders: app terms link,
        // privacy link, external name, external URL.
        MNString.fromStringRes(
            R.string.legacy_terms_extended_template,
            AppConfig.termsOfUseLink,
            AppConfig.privacyPolicyLink,
            externalTermsName,
            externalTermsUrl,
        )
    } else {
        MNString.fromStringRes(
            R.string.legacy_terms_template,
            AppConfig.termsOfUseLink,
            AppConfig.privacyPolicyLink,
        )
    }
}

fun Network.buildMightyTermsText(): MNString {
    return if (hasExternalTerms()) {
        // Unlike the legacy extended template, the external terms name and URL come first here,
        // ahead of the app links.
        MNString.fromStringRes(
            R.string.mighty_terms_extended_template,
            externalTermsName,
            externalTermsUrl,
            AppConfig.termsOfUseLink,
            AppConfig.privacyPolicyLink,
        )
    } else {
        MNString.fromStringRes(
            R.string.mighty_terms_template,
            AppConfig.termsOfUseLink,
            AppConfig.privacyPolicyLink,
        )
    }
}

fun Network.buildActivityEmailConsentText(hostVersion: Boolean): MNString {
    // The host copy takes no arguments. The member copy inserts the network's name.
    return if (hostVersion) {
        MNString.fromStringRes(R.string.host_activity_email_consent)
    } else {
        MNString.fromStringRes(R.string.member_activity_email_consent, name)
    }
}

fun Network.buildCommercialEmailConsentText(hostVersion: Boolean): MNString {
    return if (hostVersion) {
        MNString.fromStringRes(R.string.host_commercial_email_consent)
    } else {
        MNString.fromStringRes(R.string.member_commercial_email_consent, name)
    }
}

fun Network.buildCreateAccountTermsText() =
    if (useNewTermsLanguage()) {
        // The full terms MNString is passed as a single argument into a shorter description
        // template.
        MNString.fromStringRes(R.string.terms_description_short_template, buildMightyTermsText())
    } else {
        MNString.fromStringRes(
            R.string.legacy_terms_description_short_template,
            buildLegacyTermsText())
    }

/**
 * Get the fully filled out html representation for the given terms template and its string param.
 */
fun Network.buildMightyTermsWithLinks() =
    if (useNewTermsLanguage()) {
        // Even though the function is named for the mighty text, the legacy text is returned when
        // the flag is off.
        buildMightyTermsText()
    } else {
        buildLegacyTermsText()
    }

/**
 * Build the full strict agree copy.
 */
fun Network.buildStrictTermsText() =
    if (useNewTermsLanguage()) {
        // The new-language path reuses buildMightyTermsText inside the strict-agree wrapper.
        MNString.fromStringRes(R.string.strict_agree_template, buildMightyTermsText())
    } else {
        MNString.fromStringRes(
            R.string.legacy_strict_agree_template,
            if (hasExternalTerms()) {
                // The legacy strict path does not call buildLegacyTermsText. It picks
                // strict-specific inner templates with the same argument order.
                MNString.fromStringRes(
                    R.string.legacy_strict_terms_extended_template,
                    AppConfig.termsOfUseLink,
                    AppConfig.privacyPolicyLink,
                    externalTermsName,
                    externalTermsUrl,
                )
            } else {
                MNString.fromStringRes(
                    R.string.legacy_strict_terms_template,
                    AppConfig.termsOfUseLink,
                    AppConfig.privacyPolicyLink,
                )
            }
        )
    }

fun Network.getGreenRoomData(): SolmeBexTinyData? {
    // Only the first collection flagged SYSTEM_COLLECTION is searched. If that collection has no
    // mideTec list or no entry with all GREEN_ROOM flags, the result is null, even if a later
    // collection would match.
    return this.solmeBexCollections
        .firstOrNull { it.isFeatureFlagEnabled(FeatureFlag.SYSTEM_COLLECTION) }?.mideTec
        ?.find { it.isAllFeatureFlagsEnabled(FeatureFlag.GREEN_ROOM) }
}

/**
 * This flag is the single switch between the mighty and legacy terms templates used above.
 */
fun Network.useNewTermsLanguage(): Boolean =
    isFeatureFlagEnabled(TransitionalFeatureFlag.CUSTOM_TERMS_AND_CONDITIONS)

package com.syrino.android.features.profile.screens

import com.syrino.android.features.customfields.models.CustomField

/**
 * The "see more" of a legacy profile's badge bar: runs [BadgeClickHandler] of the same [kind]
 * (1 opens the badge list of [field] for the fragment's person).
 */
class BadgeFieldClickHandler(
    private val fragment: LegacyProfileFragment,
    private val field: CustomField,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = BadgeClickHandler(fragment, field, kind).handle()
}

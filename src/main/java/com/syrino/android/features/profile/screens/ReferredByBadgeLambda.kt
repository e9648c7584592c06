@file:Suppress("UNCHECKED_CAST")

package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.internal.OnboardingCallback

/**
 * Adds a "referred by" badge group to the legacy profile for the referring person.
 */
class ReferredByBadgeLambda(
    private val fragment: LegacyProfileFragment,
) : Function1<PersonThinData, Unit>, MNConsumer<PersonThinData> {

    override fun acceptThrows(personThinData: PersonThinData) = invoke(personThinData)

    override fun invoke(personThinData: PersonThinData) {
        fragment.addBadgeGroup(
            R.string.referred_by,
            BadgeModel.createProfileButtonBadgeWithAvatar(
                personThinData.avatarUrl,
                leftIconSizeOverride = 32,
                tag = personThinData.id,
                text = personThinData.fullName,
            ),
            // A tap opens the referrer's profile (the badge's tag is their id).
            OnboardingCallback(17) as MNConsumer<BadgeModel>,
        )
    }

}

/** The same "referred by" row under the name the legacy profile's builder uses. */
typealias ReferredByConsumer = ReferredByBadgeLambda

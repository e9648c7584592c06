package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Adds a "referred by" badge group to the legacy profile for the referring person.
 */
class ReferredByBadgeLambda(
    private val fragment: LegacyProfileFragment,
) : Function1<PersonThinData, Unit> {

    override fun invoke(personThinData: PersonThinData) {
        fragment.addBadgeGroup(
            R.string.referred_by,
            BadgeModel.createProfileButtonBadgeWithAvatar(
                personThinData.avatarUrl,
                avatarSize = 32,
                userId = personThinData.id,
                text = personThinData.fullName,
            ),
        ) { _ , _ , verticalPosition ->
            if (verticalPosition == BaseComponent.VerticalPosition.TOP) {
                ProfilePermissionsProvider.Default
            } else {
                ProfilePermissionsProvider.HorizontalScroll
            }
        }
    }

}
